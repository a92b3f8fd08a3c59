/*
 * OkHttp callback for a retried request. Any HTTP response, success or error status, counts as
 * delivered and is only logged and closed. A network failure puts the original request object back
 * on the shared retry queue.
 */
package au.com.melvefen.payattable.core.redundancy;

import au.com.melvefen.payattable.OMPayAtTableApplication;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class RetryCallback implements Callback {

    private final Object outgoingRequest;

    public RetryCallback(Object outgoingRequest) {
        this.outgoingRequest = outgoingRequest;
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        OMPayAtTableApplication.logInfo("Got a response on retry: " + response.code() + " " + response.message());
        // Closing releases the response body and its connection.
        response.close();
    }

    @Override
    public void onFailure(Call call, IOException e) {
        OMPayAtTableApplication.logInfo("Retry attempt failed, placing request back in the queue...");
        RetryManager.INSTANCE.enqueue(outgoingRequest);
    }
}
