/*
 * First receipt screen after payment. It shows SMS and email buttons according to the configured
 * OMPayStatics.receiptsEnabled list, plus a no-receipt button. Picking SMS or email opens the
 * input capture screen with that type's name in the intent; no receipt moves to the next screen
 * that ActivityFlow gives for this class. Whether the buttons are shown or the screen is skipped,
 * lockAccount runs once in onCreate and locks the account only when the amount being paid is a
 * part payment of what is due.
 */
package au.com.melvefen.payattable.payflow.receipt;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import au.com.melvefen.payattable.OMBaseActivity;
import au.com.melvefen.payattable.R;
import au.com.melvefen.payattable.core.connectivity.analytics.OMAnalytics;
import au.com.melvefen.payattable.core.global.OMPayStatics;
import au.com.melvefen.payattable.core.state.StateManager;
import au.com.melvefen.payattable.core.util.AccountHelper;
import au.com.melvefen.payattable.payflow.ActivityFlow;
import au.com.melvefen.payattable.payflow.feedback.PaymentSuccessAccountLockCallback;
import au.com.jaltavo.xmlintegration.payattable.PaTAccount;

public class ReceiptPromptActivity extends OMBaseActivity implements View.OnClickListener {

    private Button smsReceipt;
    private Button emailReceipt;
    private Button noReceipt;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Don't show receipt prompt if it hasn't been initialised, or no receipt options are configured
        if (OMPayStatics.receiptsEnabled == null || OMPayStatics.receiptsEnabled.isEmpty()) {
            // Goes straight on to the next screen in the flow without inflating this layout. The
            // return skips the button setup; a part-paid account is still locked.
            lockAccount();
            Intent i = new Intent(this, ActivityFlow.getNextActivity(getClass()));
            startActivityForResult(i, ActivityFlow.REQUEST_CLEAR_STACK);
            return;
        }

        setContentView(R.layout.activity_receipt_prompt);
        smsReceipt = initButton(R.id.receipt_prompt_smsButton);
        // Matching is by exact string, so a list holding neither "SMS" nor "EMAIL" still shows the
        // layout, with only the no-receipt button.
        smsReceipt.setVisibility(OMPayStatics.receiptsEnabled.contains("SMS") ? View.VISIBLE : View.GONE);
        emailReceipt = initButton(R.id.receipt_prompt_emailButton);
        emailReceipt.setVisibility(OMPayStatics.receiptsEnabled.contains("EMAIL") ? View.VISIBLE : View.GONE);
        noReceipt = initButton(R.id.receipt_prompt_noReceiptButton);
        lockAccount();
    }


    /**
     * Reads the current account and amount from StateManager. A full payment makes no call; a part
     * payment asks AccountHelper to lock the account, with a callback for the result.
     */
    private void lockAccount(){
        PaTAccount selectedAccount = StateManager.INSTANCE.getCurrentAccount();
        if (AccountHelper.isPartPayment(selectedAccount.getDue(), StateManager.INSTANCE.getAmountToPay())){
            AccountHelper.callLockAccount(true, selectedAccount.getAccountId(), StateManager.INSTANCE.getUser().getUserId(), new PaymentSuccessAccountLockCallback(selectedAccount, true));
        }
    }


    @Override
    public void onClick(View v) {
        if (v == smsReceipt) {
            startInputCaptureActivity(ReceiptDeliveryType.SMS);
        } else if (v == emailReceipt) {
            startInputCaptureActivity(ReceiptDeliveryType.EMAIL);
        } else if (v == noReceipt) {
            OMAnalytics.logCustom("BOOM");
            Intent i = new Intent(this, ActivityFlow.getNextActivity(getClass()));
            startActivityForResult(i, ActivityFlow.REQUEST_CLEAR_STACK);
        }
    }


    private void startInputCaptureActivity(ReceiptDeliveryType deliveryType) {
        Intent receiptInputCaptureActivity = new Intent(this, ReceiptInputCaptureActivity.class);
        // Passes the constant's name, which ReceiptInputCaptureActivity turns back into the enum
        // with valueOf.
        receiptInputCaptureActivity.putExtra(ReceiptDeliveryType.INTENT_KEY, deliveryType.toString());
        startActivityForResult(receiptInputCaptureActivity, ActivityFlow.REQUEST_CLEAR_STACK);
    }


    /**
     * Looks up the button and registers this activity as its listener, so onClick can tell buttons
     * apart by identity.
     */
    private Button initButton(int id){
        Button button = findViewById(id);
        button.setOnClickListener(this);
        return button;
    }
}
