/*
 * Processes the HTTP reply to a Linkly payment request and to the follow-up polls it starts,
 * reporting through the Updateable and dismissing progress itself because autoKillProgress is off.
 * A 2xx body goes to updateSuccess only when its inner response reports success; a declined one
 * goes to updateFailure as the whole object. For transient codes it waits, reads the last stored
 * session id and asks for the last transaction with a fresh instance of this class, so the poll's
 * reply returns through the same logic. The retry count is static, so resetRetryAttempts must run
 * before each new payment.
 */
package au.com.melvefen.payattable.paymentprovider.linkly;

import android.content.Context;

import au.com.melvefen.payattable.OMPayAtTableApplication;
import au.com.melvefen.payattable.core.callback.OMPaTCallbackRequest;
import au.com.melvefen.payattable.core.state.StateManager;
import au.com.melvefen.payattable.core.util.Updateable;
import au.com.melvefen.payattable.core.webclient.WebClientUtils;
import au.com.melvefen.payattable.local.database.DBPersistenceHelper;
import au.com.melvefen.payattable.local.database.lastpayment.LastPaymentAccount;
import au.com.melvefen.payattable.utils.core.jackson.AdyenMarshaller;
import au.com.melvefen.xmlintegration.linklycloud.LinklyTransactionResponse;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public class LinklyPaymentCallback extends OMPaTCallbackRequest {
    private Context ctx;

    /**
     * Static so the count carries over to the new callback made for each poll; nothing here resets
     * it on success or failure.
     */
    private static int retryAttempts = 0;
    private static final int maxRetryAttempts = 10;
    private static final long retryAttemptWait = 2000;

    public static void resetRetryAttempts(){
        retryAttempts = 0;
    }

    public LinklyPaymentCallback(Updateable updateable, Context context) {
        this.updateable = updateable;
        this.killQueueOnCall = true;
        this.ctx = context;
        // Override default OMPaTCallbackRequest Auto-Dismiss of Progress so we
        // can handle it ourselves!
        this.autoKillProgress = false;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        super.onFailure(call, e);
        OMPayAtTableApplication.logError("LinklyPaymentCallback: web call has failed!", e);
        updateable.updateFailure(getClass(), "CONNECT_FAILED");
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        super.onResponse(call, response);
        OMPayAtTableApplication.logInfo("LinklyPaymentCallback: Received Response");

        // Any 2xx, including 202 in progress, is treated as a final reply, so getTransactionStatus
        // below never returns success.
        if (response.code() / 100 == 2) {

            final String responseStr = WebClientUtils.readResponse(response.body());
            // An empty body is reported as a failure, as a missing response is.
            if (responseStr == null || responseStr.isEmpty()) {
                updateable.updateFailure(getClass(), "Response not Found!");
                dismissProgress();
                return;
            }

            LinklyTransactionResponse linklyTransactionResponse = new AdyenMarshaller().unmarshal(responseStr, LinklyTransactionResponse.class);
            if (linklyTransactionResponse == null) {
                updateable.updateFailure(getClass(), "Response not Found!");
                dismissProgress();
            } else if (linklyTransactionResponse.getResponse() == null) {
                updateable.updateFailure(getClass(), "Response not Found!");
                dismissProgress();
            } else if (!linklyTransactionResponse.getResponse().isSuccess()) {
                updateable.updateFailure(getClass(), linklyTransactionResponse);
                dismissProgress();
            } else {
                dismissProgress();
                updateable.updateSuccess(getClass(), linklyTransactionResponse);
            }
        } else {
            int transactionStatus = LinklyCloudHelper.getTransactionStatus(response.code());
            switch (transactionStatus) {
                case LinklyCloudHelper.STATUS_RESPONSE_FAILED:
                    dismissProgress();
                    updateable.updateFailure(getClass(), response.message());
                    break;
                case LinklyCloudHelper.STATUS_RESPONSE_RECOVERY:
                    // Read before sleeping; the session id to poll comes from the local database,
                    // not from this call.
                    LastPaymentAccount lastPaymentAccount = DBPersistenceHelper.getLastPayment(ctx);
                    try {
                        Thread.sleep(retryAttemptWait);
                    } catch (InterruptedException ex) {
                    }
                    // Counts before checking, so from zero the first nine recovery replies each
                    // start a poll and the tenth reports failure.
                    retryAttempts++;
                    if (retryAttempts >= maxRetryAttempts) {
                        dismissProgress();
                        updateable.updateFailure(getClass(), response.message());
                        break;
                    }
                    else{
                        // Polls the last transaction instead of resending the payment, reusing the
                        // same Updateable and context.
                        StateManager.INSTANCE.getWebClient().getLastLinklyTransaction(new LinklyPaymentCallback(updateable, ctx), lastPaymentAccount.getLastSessionId());
                    }
                    break;
                // Unknown codes end the payment with the HTTP reason phrase from
                // response.message().
                case LinklyCloudHelper.STATUS_RESPONSE_UNKNOWN:
                default:
                    dismissProgress();
                    updateable.updateFailure(getClass(), response.message());
            }
        }
    }

    @Override
    protected String getCallbackName() {
        return "LinklyPaymentCallback";
    }
}
