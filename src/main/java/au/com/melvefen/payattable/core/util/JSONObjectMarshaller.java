/*
 * Wraps one Jackson ObjectMapper, set up at construction, to read JSON text into an object or a
 * typed list, write objects as JSON, and collect every value of a named field anywhere in a JSON
 * tree. Read and write failures are swallowed and show only in the return value: null, an empty
 * list or an empty string.
 */
package au.com.melvefen.payattable.core.util;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.introspect.JacksonAnnotationIntrospector;
import com.fasterxml.jackson.databind.type.CollectionType;
import com.fasterxml.jackson.databind.type.SimpleType;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * Simple JSON Serialisation and Deserialisation providers.
 */
public class JSONObjectMarshaller<T> {
    /**
     * Used by every method, so a change made through setSerializationInclusion affects all later
     * marshal calls on this instance.
     */
    protected ObjectMapper mapper;

    public JSONObjectMarshaller() {
        initMapper();
    }

    protected void initMapper() {
        if (mapper == null) {
            mapper = new ObjectMapper();
            JacksonAnnotationIntrospector ai = new JacksonAnnotationIntrospector();
            // With NON_NULL, null fields are left out of marshal output, and with
            // FAIL_ON_UNKNOWN_PROPERTIES off, JSON properties with no matching field are ignored
            // instead of failing the read.
            mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
            mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            mapper.getDeserializationConfig().with(ai);
            mapper.getSerializationConfig().with(ai);
        }
    }

    /**
     * Deserialise json String into an object
     */
    public <T> T unmarshal(String json, Class<T> clazz) {
        T object = null;
        // Null or empty input returns null without parsing, and a parse failure also leaves the
        // result null.
        if (json != null && !json.isEmpty()) {
            try {
                byte[] bytes = Charset.forName("UTF-8").encode(json).array();

                object = mapper.readValue(bytes, clazz);
            } catch (Exception e) {
                //  do nothing
            }
        }
        return object;
    }

    /**
     * Deserialise json string into list of object
     */
    @SuppressWarnings("unchecked")
    public <T> List<T> unmarshalList(String json, Class clazz) {
        List<T> objects = null;
        if (json != null && !json.isEmpty()) {
            // The list exists before parsing, so malformed JSON returns an empty list, while null
            // or empty input returns null.
            objects = new ArrayList<T>();
            try {
                // construct collection type from list
                CollectionType jsonNodeListType = CollectionType.construct(ArrayList.class,
                        SimpleType.construct(clazz));

                byte[] bytes = Charset.forName("UTF-8").encode(json).array();
                objects = mapper.readValue(bytes, jsonNodeListType);
            } catch (Exception e) {
                //  do nothing
            }
        }
        return objects;
    }

    /**
     * Serialise object to json string
     */
    public String marshal(Object object) {
        // A null object or a write failure both give "", never null.
        String serialisedString = "";
        if (object != null) {
            try {
                serialisedString = mapper.writeValueAsString(object);
            } catch (JsonProcessingException e) {
            }
        }
        return serialisedString;
    }

    /**
     * Search the node based on the field name and return all the info found by the searched node.
     */
    public List<JsonNode> searchJsonNode(String jsonString, String fieldname) {
        JsonNode resultNode = null;
        try {
            resultNode = mapper.readValue(jsonString, JsonNode.class);
        } catch (IOException ioe) {
        }

        // findValues gathers the values of every field with that name at any depth, giving an
        // empty list when none match; null is returned only when the text could not be read as
        // JSON.
        return resultNode == null ? null : resultNode.findValues(fieldname);
    }

    public void setSerializationInclusion(JsonInclude.Include inclusion) {
        mapper.setSerializationInclusion(inclusion);
    }
}
