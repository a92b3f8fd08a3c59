/*
 * Receives the outcome of sending a payment to the POS and either moves the initiating activity on
 * or tells the user what went wrong. A success with a String payload, which ApplyPaymentCallback
 * sends after queueing the payment for background resending, shows a warning dialog and starts the
 * next screen once that dialog is dismissed. Any other success starts the next screen straight
 * away. Failures only show a toast and leave the user on the current screen, and all UI work is
 * posted to the activity's UI thread.
 */
package au.com.melvefen.payattable.payflow.payment;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import au.com.melvefen.payattable.core.util.Updateable;
import au.com.melvefen.payattable.log.OMLog;
import au.com.melvefen.payattable.payflow.ActivityFlow;
import au.com.jaltavo.xmlintegration.payattable.PaTError;

import org.apache.log4j.Logger;

public class PaymentCompleteUpdateable implements Updateable {

    private final PaymentInitiatorActivity activity;
    private static Logger LOG = OMLog.getLogger(PaymentCompleteUpdateable.class);

    public PaymentCompleteUpdateable(PaymentInitiatorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void updateSuccess(Class<?> callerClass, final Object successResult) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (successResult instanceof String) {
                    // The dialog is cancelable, so both Ok and back end in onDismiss, and the flow
                    // continues to the next screen either way.
                    new AlertDialog.Builder(activity).setTitle("Error with Applying Payment").setCancelable(true).setMessage((String)successResult).
                            setPositiveButton("Ok", (dialog, which) -> dialog.dismiss()).setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            startNextActivity();
                        }
                    }).create().show();

                    LOG.warn("Error with Applying Payment: " + successResult);

                } else {
                    startNextActivity();
                }
            }
        });
    }

    private void startNextActivity() {
        // The target screen comes from the activity's getNextActivity. The request code lets
        // PaymentInitiatorActivity.onActivityResult skip this result instead of treating it as a
        // payment result.
        Intent intent = new Intent(activity, activity.getNextActivity());
        // 3207: request code for the activity shown after a completed payment
        activity.startActivityForResult(intent, ActivityFlow.REQUEST_CLEAR_STACK);
    }

    @Override
    public void updateFailure(Class<?> callerClass, Object errorObject) {
        // A null error, which ApplyPaymentCallback sends when no PaTError came back, shows
        // nothing. A PaTError shows its message, and any other object shows its toString.
        if (errorObject!=null) {
            final String errorMessage = (errorObject instanceof PaTError)?((PaTError)errorObject).getErrorMessage():errorObject.toString();
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    Toast.makeText(activity, errorMessage, Toast.LENGTH_LONG).show();
                }
            });
        }
    }
}
