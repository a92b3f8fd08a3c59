/*
 * Builds OkHttp request builders that already carry content-type and accept headers, with or
 * without HTTP Basic credentials, and reads a response body into a string, logging a failure and
 * returning null.
 */
package au.com.melvefen.payattable.core.webclient;

import au.com.melvefen.payattable.OMPayAtTableApplication;
import au.com.melvefen.payattable.core.connectivity.analytics.OMAnalytics;

import okhttp3.Credentials;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.ResponseBody;

public class WebClientUtils {

    private static final String APP_JSON = "application/json";
    public static final MediaType JSON_TYPE = MediaType.parse(APP_JSON + "; charset=utf-8");

    public static String readResponse(ResponseBody body) {
        try {
            // An OkHttp body can be consumed only once, so a second call on the same body does not
            // return the text again.
            return body.string();
        } catch (Exception e) {
            OMPayAtTableApplication.logError("Failed to read response body!", e);
            OMAnalytics.logException(new Exception("Failed to read response body!", e));
            return null;
        }
    }

    public static Request.Builder buildRequest(String username, String password) {
        // Uses the JSON media type for both the content-type and the accept header.
        return buildRequest(APP_JSON, APP_JSON, username, password);
    }

    public static Request.Builder buildRequest(String contentType, String accepts, String username, String password) {
        // Credentials.basic encodes the username and password into the Basic scheme; the caller
        // still sets the URL, the method and the body.
        return new Request.Builder()
                .addHeader("Authorization", Credentials.basic(username, password))
                .addHeader("Content-Type", contentType)
                .addHeader("Accept", accepts);
    }

    /**
     * Gives the same headers with no Authorization header.
     */
    public static Request.Builder buildRequestNoUser(String contentType, String accepts) {
        return new Request.Builder()
                .addHeader("Content-Type", contentType)
                .addHeader("Accept", accepts);
    }
}
