/*
 * Builds a fake HTTP response with a chosen status code and a plain-text body, so tests can drive
 * response callbacks without a network call. The attached GET request targets the server target's
 * base URL, and the status message is always fixed.
 */
package au.com.melvefen.payattable.utils.payflow;

import au.com.melvefen.payattable.core.webclient.pos.target.ServerMateTarget;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class CallbackTestHelper {

    private static final String MESSAGE = "Some message";
    private static final MediaType TEXT_PLAIN = MediaType.parse("text/plain");

    public static Response buildResponse(int code, String body) {
        return new Response.Builder()
                .code(code)
                .request(new Request.Builder().url(new ServerMateTarget().getBaseURL()).get().build())
                .body(ResponseBody.create(TEXT_PLAIN, body))
                .protocol(Protocol.HTTP_1_1)
                .message(MESSAGE)
                .build();
    }
}
