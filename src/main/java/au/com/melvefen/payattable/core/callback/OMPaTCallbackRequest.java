/*
 * Base OkHttp callback that logs each response and clears a process-wide in-call flag. It also
 * manages one static ProgressDialog that is shared by every instance. The flag and the dialog are
 * static, so all requests see and change the same state. onResponse dismisses the dialog only when
 * autoKillProgress is set, but onFailure always dismisses it. Subclasses change the logged label
 * by overriding getCallbackName.
 */
package au.com.melvefen.payattable.core.callback;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import au.com.melvefen.payattable.OMPayAtTableApplication;
import au.com.melvefen.payattable.core.util.Updateable;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class OMPaTCallbackRequest implements Callback {
    protected Updateable updateable;
    /**
     * Static and shared by all requests; in this class it is only cleared on response or failure,
     * while setting it to true is left to setCurrentlyInCall.
     */
    protected static boolean currentlyInCall = false;
    protected boolean killQueueOnCall = false;
    protected boolean autoKillProgress = true; // if the progress should be killed on the callback end
    protected boolean hasSpamProtection = true;
    /**
     * At most one dialog is held at a time, because both start methods do nothing while this
     * reference is non-null.
     */
    private static ProgressDialog progress;

    public static boolean isCurrentlyInCall() {
        return currentlyInCall;
    }

    public static void setCurrentlyInCall(boolean currentlyInCall) {
        OMPaTCallbackRequest.currentlyInCall = currentlyInCall;
    }

    public boolean isKillQueueOnCall() {
        return killQueueOnCall;
    }

    public void setKillQueueOnCall(boolean killQueueOnCall) {
        this.killQueueOnCall = killQueueOnCall;
    }

    public OMPaTCallbackRequest() {
    }

    public OMPaTCallbackRequest(Updateable updateable) {
        this.updateable = updateable;
    }

    public boolean isHasSpamProtection() {
        return hasSpamProtection;
    }

    public void setHasSpamProtection(boolean hasSpamProtection) {
        this.hasSpamProtection = hasSpamProtection;
    }

    public static ProgressDialog getProgress() {
        return progress;
    }

    public static void setProgress(ProgressDialog progress) {
        OMPaTCallbackRequest.progress = progress;
    }

    public static void startProgress(Context context) {
        if (progress == null) {
            // A dialog that was held but is no longer showing still blocks a new one until
            // dismissProgress clears the reference.
            progress = ProgressDialog.show(context, "Working...", null);
        }
    }

    /**
     * Posts the show to the activity's UI thread, for callers that are not on it.
     */
    public static void StartProgressNewThread(final Activity context) {
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progress == null) {
                    progress = ProgressDialog.show(context, "Working...", null);
                }
            }
        });
    }

    public static void dismissProgress() {
        // The reference is cleared even when the dialog no longer shows (its activity is gone),
        // so startProgress can open another.
        if (progress != null) {
            if (progress.isShowing()) {
                progress.dismiss();
            }
            progress = null;
        }
    }

    public Updateable getUpdateable() {
        return updateable;
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if (response != null) {
            // For example, a subclass returning "Login" with a 200 OK response logs "Login:
            // 200-OK".
            OMPayAtTableApplication.logInfo(getCallbackName()+ ": "+response.code() + "-" + response.message());
        } else {
            OMPayAtTableApplication.logError("NO RESPONSE PROPERTY RETURNED");
        }
        currentlyInCall = false;

        // When this is false, the dialog stays up after the response until something else calls
        // dismissProgress.
        if (autoKillProgress) {
            dismissProgress();
        }
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // Unlike onResponse, failure dismisses the dialog whatever autoKillProgress is set to.
        currentlyInCall = false;
        dismissProgress();
    }

    protected String getCallbackName() {
        return "OMPaTCallback"; // default implementation
    }
}
