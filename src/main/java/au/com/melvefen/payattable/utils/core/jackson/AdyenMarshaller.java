/*
 * Gives the inherited mapper settings for JSON whose property names start with a capital letter.
 * It reads leniently: unknown fields are ignored, and a lone value is accepted where a list is
 * expected. Null properties are left out when writing.
 */
package au.com.melvefen.payattable.utils.core.jackson;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.AnnotationIntrospector;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.PropertyNamingStrategy;
import com.fasterxml.jackson.databind.introspect.JacksonAnnotationIntrospector;

public class AdyenMarshaller extends ObjectMarshaller {

    public AdyenMarshaller() {
        super();
    }

    @Override
    protected void initMapper() {
        // The superclass constructor calls this override before this class's constructor body
        // runs. The null check leaves any mapper that is already set in place.
        if (mapper == null) {
            mapper = new ObjectMapper();
            AnnotationIntrospector ai = new JacksonAnnotationIntrospector();
            mapper.setAnnotationIntrospector(ai);
            mapper.configure(MapperFeature.USE_ANNOTATIONS, true);
            mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
            // Maps a property such as accountId to the JSON name AccountId, both when writing and
            // when reading.
            mapper.setPropertyNamingStrategy(new PropertyNamingStrategy.UpperCamelCaseStrategy());
            mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            // A single object in the JSON is read as a one-element list for array or collection
            // properties.
            mapper.configure(DeserializationFeature.ACCEPT_SINGLE_VALUE_AS_ARRAY, true);
            mapper.getDeserializationConfig().with(ai);
            mapper.getSerializationConfig().with(ai);
        }
    }
}
