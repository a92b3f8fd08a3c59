package au.com.melvefen.util;

import com.google.gson.JsonParseException;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.databind.introspect.JacksonAnnotationIntrospector;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.List;

import melvefen.MelveFen;

/**
 * Utility class for converting Java objects to JSON and vice versa
 *
 */
public class JSONUtil {


   /**
    * <p>
    * fromJson.
    * </p>
    *
    * @param clazz a {@link java.lang.Class} object.
    * @param json a {@link java.lang.String} object.
    * @param <T> a T object.
    * @return a T object.
    * @throws com.google.gson.JsonParseException if any.
    * @throws java.io.IOException if any.
    */
   public static <T> T fromJson(Class<T> clazz, String json) throws JsonParseException, IOException {
      // A new mapper is made on every call with default settings, so JSON properties the class
      // lacks raise an exception.
      ObjectMapper mapper = new ObjectMapper();
      return mapper.readValue(json, clazz);
   }

   /**
    * Converts a JSON array string to a list of objects of the given class.
    */
   public static <T> List<T> fromJsonToList(Class<T> clazz, String json) throws JsonParseException, IOException {
      ObjectMapper mapper = new ObjectMapper();
      // The collection type keeps the element class. Without it, the elements would come back as
      // maps.
      return mapper.readValue(json, mapper.getTypeFactory().constructCollectionType(List.class, clazz));
   }
    

   /**
    * Converts from a Java object to a JSON string
    *
    * @param obj The object to convert to JSON
    * @return the JSON string representation of the specified object.
    */
   public static String toJson(final Object obj) {
      try {
         ObjectMapper mapper = new ObjectMapper();
         mapper.configure(SerializationFeature.INDENT_OUTPUT, true);
         // Dates are written as text in the pattern below, with a zone offset, not as numeric
         // timestamps.
         mapper.configure(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS, false);
         mapper.setDateFormat(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX"));
         // NON_EMPTY omits nulls and empty strings, collections and maps, so a reader must treat a
         // missing field as empty.
         mapper.setSerializationInclusion(JsonInclude.Include.NON_EMPTY);
         mapper.setAnnotationIntrospector(new JacksonAnnotationIntrospector());
         return mapper.writeValueAsString(obj);
      }
      catch (JsonProcessingException e) {
         MelveFen.LOG.error("Failed to convert object to Json", e);
         // Callers get null on failure, not an exception.
         return null;
      }
   }

}
