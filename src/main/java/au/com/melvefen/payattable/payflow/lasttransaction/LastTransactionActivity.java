/*
 * Shows the details of the latest transaction held in shared state and lets the user send it again
 * once they accept a warning. To resend, it builds a payment result from the stored transaction,
 * split into base amount, tip and surcharge. It posts this through the shared web client, and a
 * callback answers through updateSuccess or updateFailure. Dialog work goes through runOnUiThread,
 * so it works whichever thread the callback uses. On success, the stored payment session, if there
 * is one, is marked processed in the local database.
 */
package au.com.melvefen.payattable.payflow.lasttransaction;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import au.com.melvefen.payattable.OMBaseActivity;
import au.com.melvefen.payattable.R;
import au.com.melvefen.payattable.core.connectivity.analytics.OMAnalytics;
import au.com.melvefen.payattable.core.jackson.EntityFactory;
import au.com.melvefen.payattable.core.state.StateManager;
import au.com.melvefen.payattable.core.util.FormattingUtil;
import au.com.melvefen.payattable.core.util.Updateable;
import au.com.melvefen.payattable.local.database.DBPersistenceHelper;
import au.com.melvefen.payattable.log.OMLog;
import au.com.jaltavo.xmlintegration.payattable.PaTPaymentResult;

import org.apache.log4j.Logger;

public class LastTransactionActivity extends OMBaseActivity implements View.OnClickListener,
        DialogInterface.OnClickListener,
        Updateable {

    private Button resendButton;
    private ImageButton backButton;

    /**
     * Null when no transaction is stored; the resend button is then disabled, so the dialog
     * handler that dereferences this field cannot be reached.
     */
    private LastTransactionResult result;

    private AlertDialog warningDialog;
    private ProgressDialog progress;

    private Logger LOG = OMLog.getLogger(LastTransactionActivity.class);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_last_transaction);
        resendButton = findViewById(R.id.last_transaction_resendButton);
        resendButton.setOnClickListener(this);
        backButton = findViewById(R.id.last_transaction_backButton);
        backButton.setOnClickListener(this);

        // Assumes a logged-in user is present in shared state.
        initTextView(R.id.last_transaction_currentUserLabel, StateManager.INSTANCE.getUser().getName());

        result = StateManager.INSTANCE.getLastTransaction();
        if (result != null) {
            initTextViews();
            // A result can still be shown while being marked unsendable, in which case its details
            // appear but resending stays disabled.
            resendButton.setEnabled(result.isSendable());
        } else {
            resendButton.setEnabled(false);
        }
    }

    @Override
    public void onClick(View view) {
        if (view == backButton) {
            finish();
        } else if (view == resendButton) {
            // The activity listens to both views and dialogs, so the dialog is kept in a field to
            // let the dialog handler tell its clicks apart.
            warningDialog = new AlertDialog.Builder(this)
                    .setTitle(R.string.last_tran_resendWarningTitle)
                    .setMessage(R.string.last_tran_resendWarningMessage)
                    .setNegativeButton(R.string.cancel, this)
                    .setPositiveButton(R.string.proceed, this)
                    .show();
            LOG.warn("Showing dialog to ask user if they wish to resend the last transaction.");
        }
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int whichButton) {
        // Only answers from the resend warning are handled, and only the positive button sends;
        // cancel just lets the dialog close.
        if (warningDialog == dialogInterface) {
            if (whichButton == DialogInterface.BUTTON_POSITIVE) {
                PaTPaymentResult request = EntityFactory.createPaymentResult(
                        (result.getAccountId() == null || result.getAccountId().isEmpty())
                                ? 0 : Long.valueOf(result.getAccountId()),
                        result.getTransactionUuid(),
                        result.getTransactionAmount().subtract(result.getTransactionDescription().getTipAmount()),
                        result.getTransactionDescription().getTipAmount(),
                        result.getTransactionDescription().getSurAmount());
                OMAnalytics.logCustom("BOOM");
                // The progress dialog opens after the request is handed off, and
                // displayResultDialog closes it when the callback answers.
                StateManager.INSTANCE.getWebClient().applyPayment(request, new ResendLastTransactionCallback(this, getResources()));
                displayProgressDialog();
            }
        }
    }

    @Override
    public void updateSuccess(Class<?> callClass, Object data) {
        // The callback's data is shown as text; a session id, when present, is then marked
        // PROCESSED, which the last-payments list shows in green.
        displayResultDialog(R.string.last_tran_success, data.toString());
        if (result.getSessionId() != null){
            DBPersistenceHelper.setPaymentState(result.getSessionId(),"PROCESSED",getApplicationContext());
        }
    }

    @Override
    public void updateFailure(Class<?> callClass, Object data) {
        displayResultDialog(R.string.whoops, data.toString());
    }

    /**
     * Any progress dialog still showing is dismissed first, so the result dialog never stacks on
     * top of it.
     */
    private void displayResultDialog(final int title, final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progress != null && progress.isShowing())
                    progress.dismiss();

                new AlertDialog.Builder(LastTransactionActivity.this)
                        .setTitle(title)
                        .setMessage(message)
                        .setPositiveButton(R.string.ok, null)
                        .show();
            }
        });
    }

    private void displayProgressDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Assigned on the UI thread, the same thread where displayResultDialog reads and
                // dismisses it.
                progress = ProgressDialog.show(LastTransactionActivity.this,
                        getString(R.string.working),
                        getString(R.string.last_tran_waitingMessage));
            }
        });
    }

    private void initTextViews() {
        // Needs the transaction description to be set; the receipt-backed values below become
        // empty text when the result holds no receipt data.
        initTextView(R.id.last_transaction_accountDescription, result.getTransactionDescription().getAccountDescription());

        TextView statusView = initTextView(R.id.last_transaction_valueStatus, result.getTransactionStatus());
        // The status string sets the label's colour as well as its text.
        statusView.setTextColor(FormattingUtil.getColourForTransactionStatus(this, result.getTransactionStatus()));

        initTextView(R.id.last_transaction_valueTotal, getString(
                R.string.dollarAmount,
                FormattingUtil.decimalToString(result.getTransactionAmount())));
        initTextView(R.id.last_transaction_valueDate, FormattingUtil.getDisplayableTimestampFromISO8601(result.getDate()));
        initTextView(R.id.last_transaction_valueCardAccType, result.getCardAccountType());
        initTextView(R.id.last_transaction_valueCardType, result.getCardType());
        initTextView(R.id.last_transaction_valueLastDigits, getString(R.string.cardNumMask, result.getLastDigitsOfCard()));
        initTextView(R.id.last_transaction_valueReceiptNo, result.getReceiptNumber());
        initTextView(R.id.last_transaction_valueStanNo, result.getStanNo());
    }

    /**
     * Returns the view so a caller can style it further, as the status label does.
     */
    private TextView initTextView(int viewId, String value) {
        TextView view = findViewById(viewId);
        view.setText(value);
        return view;
    }
}
