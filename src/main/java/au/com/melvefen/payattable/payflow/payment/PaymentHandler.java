/*
 * Runs one payment attempt for the current account and decides what follows from the provider's
 * result. startPayment stores the tip, charges the amount to pay plus the tip through the provider
 * picked for the app context, and shows progress. The result comes back through onCompletion,
 * which records it in StateManager and passes it to processPayment. An approved result locks the
 * account for split bills and is sent to the POS with ApplyPaymentCallback; a missing, declined or
 * other result shows a dialog whose positive button, via onClick, starts the payment again. The
 * activity saved by startPayment is used by the later dialogs and retries, so startPayment must
 * run first.
 */
package au.com.melvefen.payattable.payflow.payment;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import au.com.melvefen.payattable.OMBaseActivity;
import au.com.melvefen.payattable.OMPayAtTableApplication;
import au.com.melvefen.payattable.R;
import au.com.melvefen.payattable.core.callback.OMPaTCallbackRequest;
import au.com.melvefen.payattable.core.state.StateManager;
import au.com.melvefen.payattable.core.util.Updateable;
import au.com.melvefen.payattable.local.database.DBPersistenceHelper;
import au.com.melvefen.payattable.log.OMLog;
import au.com.melvefen.payattable.paymentprovider.PaymentProvider;
import au.com.melvefen.payattable.paymentprovider.PaymentProviderError;
import au.com.melvefen.payattable.paymentprovider.PaymentProviderHelper;
import au.com.melvefen.payattable.paymentprovider.PaymentSummary;
import au.com.jaltavo.xmlintegration.payattable.PaTAccount;
import au.com.jaltavo.xmlintegration.payattable.PaTPaymentResult;
import au.com.jaltavo.xmlintegration.payattable.PaTResult;

import java.math.BigDecimal;

import org.apache.log4j.Logger;

public class PaymentHandler implements DialogInterface.OnClickListener {

    /**
     * Set only by startPayment and cleared by cleanUp. showRetryDialog, doAttemptToGrabTransaction
     * and onClick all use it, so they rely on a payment having been started.
     */
    protected OMBaseActivity activity;
    /**
     * Built on first use with the activity passed at that time and reused for later failures;
     * cleanUp drops this prompt so it is rebuilt next time.
     */
    private AlertDialog promptToRetryFailedPayment;
    private AlertDialog promptToRetryDeclinedPayment;

    private Logger LOG = OMLog.getLogger(PaymentHandler.class);


    public void startPayment(OMBaseActivity activity, BigDecimal tipToPay) {

        this.activity = activity;
        StateManager.INSTANCE.setTipAmount(tipToPay);

        PaTAccount account = StateManager.INSTANCE.getCurrentAccount();

        // Example: an amount to pay of 40.00 with a tip of 5.50 charges 45.50. The tip is saved
        // first so that a retry through onClick can reuse it.
        BigDecimal totalCost = StateManager.INSTANCE.getAmountToPay().add(tipToPay);
        OMPayAtTableApplication.logInfo("Initiating a payment for $" + totalCost);

        PaymentProvider provider = PaymentProviderHelper.getPaymentProvider(activity.getApplicationContext());

        PaymentSummary summary = provider.createSummary(account, totalCost);
        OMPaTCallbackRequest.startProgress(activity);
        provider.startPayment(activity, summary);
    }

    public void processPayment(OMBaseActivity activity, Updateable updateable, PaTPaymentResult result) {

        // A null result is treated as a failed payment: the prompt's Retry restarts the payment,
        // and Cancel only closes the dialog.
        if (result == null) {
            if (promptToRetryFailedPayment == null) {
                promptToRetryFailedPayment = constructFailedPaymentPromptDialog(activity);
            }

            showRetryDialog(promptToRetryFailedPayment);

            LOG.warn(activity.getString(R.string.error_paymentFailedPromptTitle) + ": " + activity.getString(R.string.error_paymentFailedPromptMessage));
        } else if (PaTResult.APPROVED.equals(result.getStatus())) {
            OMPaTCallbackRequest.StartProgressNewThread(activity);

            // ApplyPaymentCallback will handle any retry.
            switch (StateManager.INSTANCE.getLastSplitBillType()) {
                case SPLIT_BY_PATRONS:
                    DBPersistenceHelper.patronLockAccount(StateManager.INSTANCE.getCurrentAccount().getAccountId(), activity.getApplicationContext());
                    break;
                case SPLIT_BY_AMOUNT:
                    DBPersistenceHelper.customLockAccount(StateManager.INSTANCE.getCurrentAccount().getAccountId(), activity.getApplicationContext());
                    break;
                default:
                    break;
            }

            // The application context is passed because the callback outlives this request and
            // uses it to read, and later update, the stored last payment.
            StateManager.INSTANCE.getWebClient().applyPayment(result, new ApplyPaymentCallback(updateable, result,activity.getApplicationContext()));
        } else if (PaTResult.DENIED.equals(result.getStatus())) {
            if (promptToRetryDeclinedPayment == null) {
                promptToRetryDeclinedPayment = constructDeclinedPaymentPromptDialog(activity);
            }

            showRetryDialog(promptToRetryDeclinedPayment);

            LOG.warn(activity.getString(R.string.error_paymentDeclinedTitle) + ": " + activity.getString(R.string.error_paymentDeclinedMessage));

        } else if (!PaTResult.APPROVED.equals(result.getStatus())) {
            OMPayAtTableApplication.logInfo("Transaction aborted, landing the user back on the previous screen.");
            AlertDialog errorDialog = new AlertDialog.Builder(activity)
                    .setTitle("Error With Transaction: " + result.getStatus())
                    .setMessage("There has been an error with the transaction, please try again")
                    .setPositiveButton("Ok", this).create();

            showRetryDialog(errorDialog);

            LOG.warn("Error With Transaction: " + result.getStatus() + ": " + "There has been an error with the transaction, please try again");
        }
    }

    public void onCompletion(OMBaseActivity activity, Updateable updateable, final Object responseData) {
        PaymentProvider provider = PaymentProviderHelper.getPaymentProvider(activity.getApplicationContext());
        PaTPaymentResult result = provider.processPaymentResult(activity, responseData);
        // The result is stored before processing, null included, so the latest provider result is
        // available even if the POS step fails.
        StateManager.INSTANCE.setLastResult(result);

        processPayment(activity, updateable, result);
    }

    public void createErrorDialog(final OMBaseActivity activity, final Updateable updateable, final Object responseData) {
        OMPayAtTableApplication.logInfo("Transaction aborted, landing the user back on the previous screen.");
        activity.runOnUiThread(new Runnable() {
            public void run() {
                // The dialog is built only while the activity's window is showing; otherwise
                // nothing is displayed.
                if (activity.getWindow().getDecorView().getRootView().isShown()) {
                    // responseData must be a PaymentProviderError or null; null gives an "Unknown
                    // Error" dialog with no Retry button.
                    PaymentProviderError paymentProviderError = (PaymentProviderError) responseData;

                    AlertDialog.Builder alertBuilder = new AlertDialog.Builder(activity).setTitle(paymentProviderError != null ? paymentProviderError.getErrorTitle() : "Unknown Error").setCancelable(true)
                            .setMessage(paymentProviderError != null ? paymentProviderError.getErrorDisplay() : "Unknown Error")
                            .setPositiveButton("Ok", (dialog, which) -> dialog.dismiss());

                    // Retry is offered only for the "Transaction Error" title. It asks the
                    // provider for its last transaction and runs that through processPayment, so a
                    // payment that did go through can still be applied to the POS.
                    if (paymentProviderError != null && paymentProviderError.getErrorTitle().equals("Transaction Error")) {
                        alertBuilder.setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                doAttemptToGrabTransaction(updateable);
                                dialog.dismiss();
                            }
                        });
                    }

                    AlertDialog alert = alertBuilder.create();
                    alert.show();

                    if (paymentProviderError != null) {
                        LOG.warn(paymentProviderError.getErrorTitle() + ": " + paymentProviderError.getErrorDisplay());
                    }
                }
            }
        });
    }

    private void doAttemptToGrabTransaction(Updateable updateable) {
        PaTPaymentResult result = PaymentProviderHelper.getPaymentProvider(this.activity.getApplicationContext()).attemptGetLastTransaction(this.activity);
        processPayment(this.activity, updateable, result);
    }

    /**
     * Called from PaymentInitiatorActivity.onDestroy to drop the activity reference; a new
     * startPayment sets it again.
     */
    public void cleanUp() {
        this.activity = null;
        promptToRetryFailedPayment = null;
    }

    /**
     * Posting to the UI thread lets processPayment be called from any thread.
     */
    private void showRetryDialog(final AlertDialog dialog) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dialog.show();
            }
        });
    }

    /**
     * Both prompts use this handler as their listener, so Retry arrives in onClick as the positive
     * button, and Cancel only closes the dialog.
     */
    private AlertDialog constructFailedPaymentPromptDialog(Context context) {
        return new AlertDialog.Builder(context)
                .setTitle(R.string.error_paymentFailedPromptTitle)
                .setMessage(R.string.error_paymentFailedPromptMessage)
                .setPositiveButton(R.string.retry, this)
                .setNegativeButton(R.string.cancel, this)
                .create();

    }

    private AlertDialog constructDeclinedPaymentPromptDialog(Context context) {
        return new AlertDialog.Builder(context)
                .setTitle(R.string.error_paymentDeclinedTitle)
                .setMessage(R.string.error_paymentDeclinedMessage)
                .setPositiveButton(R.string.retry, this)
                .setNegativeButton(R.string.cancel, this)
                .create();
    }

    @Override
    public void onClick(DialogInterface dialog, int buttonPressed) {
        // Only the positive button restarts the payment, reusing the tip saved by the previous
        // startPayment.
        if (buttonPressed == DialogInterface.BUTTON_POSITIVE) {
            startPayment(activity, StateManager.INSTANCE.getTipAmount());
        }
    }
}
