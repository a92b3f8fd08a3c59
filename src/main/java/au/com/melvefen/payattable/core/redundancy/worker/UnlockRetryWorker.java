/*
 * Retries a PaTAccountRequest by resending it through the shared web client's lockAccount call. A
 * RetryCallback wraps the same request.
 */
package au.com.melvefen.payattable.core.redundancy.worker;

import au.com.melvefen.payattable.core.redundancy.RetryCallback;
import au.com.melvefen.payattable.core.state.StateManager;
import au.com.jaltavo.xmlintegration.payattable.PaTAccountRequest;

public class UnlockRetryWorker implements RetryWorker {
    @Override
    public boolean canPerform(Object o) {
        return o instanceof PaTAccountRequest;
    }

    @Override
    public void execute(Object o) {
        StateManager state = StateManager.INSTANCE;
        // The cast assumes canPerform accepted the object. Any other type throws
        // ClassCastException.
        PaTAccountRequest request = (PaTAccountRequest) o;
        RetryCallback callback = new RetryCallback(request);
        state.getWebClient().lockAccount(request, callback);
    }
}
