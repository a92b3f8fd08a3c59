/*
 * Wraps one Jackson ObjectMapper to turn JSON text into objects or lists, turn objects back into
 * JSON, and search a JSON tree for a field. The constructor builds the mapper through the
 * overridable initMapper, so subclasses choose its settings. Errors are swallowed and show up only
 * in the return value: unmarshal and searchJsonNode give null, unmarshalList gives an empty list,
 * and marshal gives an empty string.
 */
package au.com.melvefen.payattable.utils.core.jackson;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.AnnotationIntrospector;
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

public class ObjectMarshaller {

    /**
     * Created once by initMapper during construction and shared by every method of the instance.
     */
    protected ObjectMapper mapper;

    public ObjectMarshaller() {
        initMapper();
    }

    protected void initMapper() {
        if (mapper == null) {
            mapper = new ObjectMapper();
            AnnotationIntrospector ai = new JacksonAnnotationIntrospector();
            mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
            mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            mapper.getDeserializationConfig().with(ai);
            mapper.getSerializationConfig().with(ai);
        }
    }

    public <T> T unmarshal(String data, Class<T> clazz) {
        T obj = null;
        // Null or empty input returns null without calling the mapper.
        if (data != null && !(data.isEmpty())) {
            try {
                obj = mapper.readValue(Charset.forName("UTF-8").encode(data).array(), clazz);
            } catch (Exception ignored) {
            }
        }
        return obj;
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> unmarshalList(String data, Class valueType) {
        List<T> list = null;
        // Null or empty input returns null, but a parse failure after this point returns the empty
        // list created here.
        if (data != null && !(data.isEmpty())) {
            list = new ArrayList<T>();
            try {
                // Builds an ArrayList-of-valueType target type, because a plain Class cannot
                // describe the element type of a generic list.
                CollectionType collectionType =
                        CollectionType.construct(ArrayList.class, SimpleType.construct(valueType));

                list = (List<T>) mapper.readValue(Charset.forName("UTF-8").encode(data).array(), collectionType);
            } catch (Exception ignored) {

            }
        }
        return list;
    }

    public String marshal(Object object) {
        String json = "";
        // A null object gives an empty string, the same result as a write failure.
        if (object != null) {
            try {
                json = mapper.writeValueAsString(object);
            } catch (JsonProcessingException ignored) {

            }
        }
        return json;
    }

    public List<JsonNode> searchJsonNode(String unmarshalledString, String field) {
        JsonNode jsonNode = null;
        try {
            jsonNode = mapper.readValue(unmarshalledString, JsonNode.class);
        } catch (IOException e) {
            // Do nothing
        }
        // findValues collects the value of every field with that name at any depth of the tree.
        // Text that fails to parse returns null rather than an empty list.
        return (jsonNode != null ? jsonNode.findValues(field) : null);
    }

    /**
     * Changes which values are omitted for all later marshal calls on this instance.
     */
    public void setSerializationInclusion(JsonInclude.Include include) {
        mapper.setSerializationInclusion(include);
    }

}
