/*
 * Handles the answer to an account lock or unlock request sent from the payment success screen.
 * When the request fails in transport or comes back with a non-2xx status, it builds the same
 * request again and hands it to the shared retry queue. The account and lock flag are fixed at
 * construction, so a retry repeats the original intent, while the user id is read from shared
 * state only at the moment of queuing.
 */
package au.com.melvefen.payattable.payflow.feedback;

import au.com.melvefen.payattable.OMPayAtTableApplication;
import au.com.melvefen.payattable.core.jackson.EntityFactory;
import au.com.melvefen.payattable.core.redundancy.RetryManager;
import au.com.melvefen.payattable.core.state.StateManager;
import au.com.jaltavo.xmlintegration.payattable.PaTAccount;
import au.com.jaltavo.xmlintegration.payattable.PaTAccountRequest;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class PaymentSuccessAccountLockCallback implements Callback {
    private final PaTAccount theAccount;
    private final boolean lock;
    public PaymentSuccessAccountLockCallback(PaTAccount theAccount, boolean lock) {
        this.theAccount = theAccount;
        this.lock = lock;
    }

    @Override
    public void onResponse(Call call, Response response) {
        if (!response.isSuccessful()) {
            queueForRetry();
        }
    }

    @Override
    public void onFailure(Call call, IOException e) {
        OMPayAtTableApplication.logError("Failed to re-lock the account!", e);
        queueForRetry();
    }

    private void queueForRetry() {
        // if the user has logged out, don't bother
        if (StateManager.INSTANCE.getUser() == null)
            return;

        // The retry reuses the captured flag and account id, so an unlock that fails is retried as
        // an unlock.
        PaTAccountRequest request = EntityFactory.createAccountRequest(lock,
                theAccount.getAccountId(),
                StateManager.INSTANCE.getUser().getUserId());
        RetryManager.INSTANCE.enqueue(request);
    }
}
