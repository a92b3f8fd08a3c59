/*
 * Handles the reply to an account unlock request sent through OkHttp. A success clears the current
 * account in StateManager; a non-200 code, an unparsable body, a false success flag or a network
 * failure logs the problem and queues the original request with RetryManager.
 */
package au.com.melvefen.payattable.payflow.accountdetail;

import au.com.melvefen.payattable.OMPayAtTableApplication;
import au.com.melvefen.payattable.core.jackson.JacksonHelper;
import au.com.melvefen.payattable.core.redundancy.RetryManager;
import au.com.melvefen.payattable.core.state.StateManager;
import au.com.melvefen.payattable.core.webclient.WebClientUtils;
import au.com.jaltavo.xmlintegration.payattable.PaTAccountRequest;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class UnlockAccountCallback implements Callback {

    /**
     * Kept so a failed unlock can be resent as-is through the retry queue.
     */
    private final PaTAccountRequest initialRequest;

    public UnlockAccountCallback(PaTAccountRequest originalRequest) {
        this.initialRequest = originalRequest;
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        String responseBody = WebClientUtils.readResponse(response.body());
        PaTAccountRequest patResponse = JacksonHelper.entityFromJson(PaTAccountRequest.class, responseBody);

        // All three checks must hold; the null check covers a body that does not parse into a
        // request object.
        if (response.code() == 200 && patResponse != null && patResponse.isSuccess()) {
            //Lock was successfully released
            StateManager.INSTANCE.setCurrentAccount(null);
        } else {
            OMPayAtTableApplication.logWarn("Failed to unlock the account!\r\nResponse: " + responseBody);
            RetryManager.INSTANCE.enqueue(initialRequest);
        }
    }

    @Override
    public void onFailure(Call call, IOException t) {
        OMPayAtTableApplication.logError("Failed to unlock the account!", t);
        RetryManager.INSTANCE.enqueue(initialRequest);
    }
}
