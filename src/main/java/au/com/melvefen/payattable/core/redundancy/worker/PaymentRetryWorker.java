/*
 * Retries a PaTPaymentResult by resending it through applyPayment on the shared web client. This
 * happens only while WiFi is reported as connected. When it is not, canPerform puts the payment
 * back on the RetryManager queue and returns false, so execute is not reached for it.
 */
package au.com.melvefen.payattable.core.redundancy.worker;

import au.com.melvefen.payattable.core.connectivity.ConnectivityUtil;
import au.com.melvefen.payattable.core.redundancy.RetryCallback;
import au.com.melvefen.payattable.core.redundancy.RetryManager;
import au.com.melvefen.payattable.core.state.StateManager;
import au.com.jaltavo.xmlintegration.payattable.PaTPaymentResult;

public class PaymentRetryWorker implements RetryWorker {
    @Override
    public boolean canPerform(Object o) {
        // canPerform has a side effect: it enqueues offline payments. Objects of other types are
        // never enqueued here.
        if (!isWiFiConnected() && o instanceof PaTPaymentResult) {
            RetryManager.INSTANCE.enqueue(o);
        }
        return isWiFiConnected() && o instanceof PaTPaymentResult;
    }

    @Override
    public void execute(Object o) {
        StateManager state = StateManager.INSTANCE;
        PaTPaymentResult result = (PaTPaymentResult) o;
        // The callback wraps the same result object that is being resent.
        RetryCallback callback = new RetryCallback(result);
        state.getWebClient().applyPayment(result, callback);
    }

    private boolean isWiFiConnected() {
        ConnectivityUtil connectivityUtil = RetryManager.INSTANCE.getConnectivityUtil();
        // With no ConnectivityUtil set, the device counts as connected, so payments are attempted
        // rather than queued.
        return connectivityUtil == null || connectivityUtil.isWiFiConnected();
    }
}
