/*
 * Converts objects to and from JSON with a new Jackson ObjectMapper on each call. In both
 * directions any exception is caught, wrapped with a descriptive message, logged and reported to
 * analytics, and then null is returned, so callers must treat null as failure instead of catching
 * exceptions.
 */
package au.com.melvefen.payattable.core.jackson;

import au.com.melvefen.payattable.OMPayAtTableApplication;
import au.com.melvefen.payattable.core.connectivity.analytics.OMAnalytics;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

public class JacksonHelper {

    public static String jsonFromEntity(Object entity) {
        ObjectMapper mapper = new ObjectMapper();
        try {
            return mapper.writeValueAsString(entity);
        } catch (Exception e) {
            Exception ex = new Exception("Failed to convert entity to JSON!", e);
            OMPayAtTableApplication.logError(ex.getMessage(), e);
            OMAnalytics.logException(ex);
        }
        return null;
    }

    public static <T> T entityFromJson(Class<T> clazz, String json) {
        ObjectMapper mapper = new ObjectMapper();
        try {
            // Unknown JSON properties are ignored instead of failing, so extra fields in the
            // incoming text do not break parsing.
            mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            return mapper.readValue(json, clazz);
        } catch (Exception e) {
            Exception ex = new Exception(String.format("Failed to convert JSON string to %s entity!", clazz.getSimpleName()), e);
            OMPayAtTableApplication.logError(ex.getMessage(), e);
            OMAnalytics.logException(ex);
        }
        return null;
    }
}
