/*
 * Retries a NudgeRequest. canPerform accepts only that type. execute resends the request through
 * the shared nudge client, with a RetryCallback built from the same request.
 */
package au.com.melvefen.payattable.core.redundancy.worker;

import au.com.melvefen.payattable.core.redundancy.RetryCallback;
import au.com.melvefen.payattable.core.state.StateManager;
import au.com.melvefen.xmlintegration.dalsavel.NudgeRequest;

public class NudgeRetryWorker implements RetryWorker {
    @Override
    public boolean canPerform(Object o) {
        return o instanceof NudgeRequest;
    }

    @Override
    public void execute(Object o) {
        StateManager state = StateManager.INSTANCE;
        // The cast assumes canPerform returned true for this object. Any other type throws
        // ClassCastException here.
        NudgeRequest request = (NudgeRequest) o;
        RetryCallback callback = new RetryCallback(request);
        state.getNudgeClient().nudge(request, callback);
    }
}
