/*
 * Handles the HTTP reply to a nudge request sent to DalsaVel. A 200 reply is only logged. Any
 * other status, or a network failure, is logged, reported to analytics and handed to RetryManager
 * so the same request is sent again later.
 */
package au.com.melvefen.payattable.payflow.receipt;

import au.com.melvefen.payattable.OMPayAtTableApplication;
import au.com.melvefen.payattable.core.connectivity.analytics.OMAnalytics;
import au.com.melvefen.payattable.core.redundancy.RetryManager;
import au.com.melvefen.xmlintegration.dalsavel.NudgeRequest;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class NudgeCallback implements Callback {

    /**
     * Kept so the exact request that failed can be re-queued; the callback never builds a new one.
     */
    private final NudgeRequest outgoingRequest;

    public NudgeCallback(NudgeRequest outgoingRequest) {
        this.outgoingRequest = outgoingRequest;
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // Only exactly 200 counts as success; a 204 or 302, for example, takes the retry path.
        if (response.code() == 200) {
            OMPayAtTableApplication.logInfo("Nudge was successful!");
        } else {
            String exceptionText = "Response from DalsaVel: " + response.code() + " " + response.message();
            OMPayAtTableApplication.logWarn(exceptionText);
            OMAnalytics.logException(new Exception(exceptionText));
            OMPayAtTableApplication.logError("Nudge failed, retrying...");
            RetryManager.INSTANCE.enqueue(outgoingRequest);
        }
        response.close();
    }

    @Override
    public void onFailure(Call call, IOException e) {
        OMPayAtTableApplication.logError("Failed to send a receipt to DalsaVel! Retrying...", e);
        OMAnalytics.logException(new Exception("Failed to send a receipt to DalsaVel! Retrying...", e));

        //NETWORK FAILED, QUEUE AND RETRY
        RetryManager.INSTANCE.enqueue(outgoingRequest);
    }
}
