/*
 * Shows the result after a payment and drives what happens next. It adds the paid amount, tip and
 * surcharge into a summary label. For a part payment it replaces the stored account with one
 * updated by the amount paid and offers a further payment. Exit unlocks a part-paid account,
 * clears shared state and restarts the flow as a new task. New payment asks the server for the
 * account again, and whether that succeeds or fails, the screen closes with a result code that
 * makes its parent close too.
 */
package au.com.melvefen.payattable.payflow.feedback;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import au.com.melvefen.payattable.OMBaseActivity;
import au.com.melvefen.payattable.R;
import au.com.melvefen.payattable.core.connectivity.analytics.OMAnalytics;
import au.com.melvefen.payattable.core.jackson.EntityFactory;
import au.com.melvefen.payattable.core.state.StateManager;
import au.com.melvefen.payattable.core.util.AccountHelper;
import au.com.melvefen.payattable.core.util.FormattingUtil;
import au.com.melvefen.payattable.core.util.Updateable;
import au.com.melvefen.payattable.payflow.ActivityFlow;
import au.com.melvefen.payattable.payflow.accountdetail.AccountDetailFooterHandler;
import au.com.jaltavo.xmlintegration.payattable.PaTAccount;
import au.com.jaltavo.xmlintegration.payattable.PaTAccountRequest;

import java.math.BigDecimal;

public class PaymentSuccessActivity extends OMBaseActivity implements View.OnClickListener, Updateable {
    private BigDecimal dueAmount;
    private BigDecimal paidAmount;
    private Button exitButton;
    private Button newPaymentButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_success);
        // Both amounts are captured before the account is replaced below, so every later
        // part-payment check compares the original due amount, not the reduced one.
        paidAmount = StateManager.INSTANCE.getAmountToPay();
        dueAmount = StateManager.INSTANCE.getCurrentAccount().getDue();
        if (isPartPayment()) {
            // The shared current account is swapped for one derived from it and the amount paid,
            // so later screens and the lock call see the updated account.
            PaTAccount account = AccountHelper.updateAccount(StateManager.INSTANCE.getCurrentAccount(), StateManager.INSTANCE.getAmountToPay());
            StateManager.INSTANCE.setCurrentAccount(account);
        }
        exitButton = findViewById(R.id.payment_success_exitButton);
        exitButton.setOnClickListener(this);
        initPaidAmountLabel();
        initNewPaymentButton();
        OMAnalytics.logCustom("BOOM");
    }

    private void initPaidAmountLabel() {
        // A null tip or surcharge counts as zero so the sum cannot fail; for example an amount of
        // 40 with tip 5 and no surcharge sums to 45, and only a Tip line is added under the Paid
        // line.
        BigDecimal tip = (StateManager.INSTANCE.getTipAmount() != null) ? StateManager.INSTANCE.getTipAmount() : BigDecimal.ZERO;

        BigDecimal surcharge = (StateManager.INSTANCE.getLastResult().getSurcharge() != null) ? StateManager.INSTANCE.getLastResult().getSurcharge() : BigDecimal.ZERO;

        BigDecimal paid = StateManager.INSTANCE.getAmountToPay().add(tip).add(surcharge);

        TextView thePaidLabel = findViewById(R.id.payment_transaction_summary);

        String textToDisplay = "Paid: " + getString(R.string.dollarSign) + FormattingUtil.decimalToString(paid);

        if (!tip.equals(BigDecimal.ZERO)){
            textToDisplay = textToDisplay + "\nTip: " + getString(R.string.dollarSign) + FormattingUtil.decimalToString(tip);
        }

        if (!surcharge.equals(BigDecimal.ZERO)){
            textToDisplay = textToDisplay + "\nSurcharge: " + getString(R.string.dollarSign) + FormattingUtil.decimalToString(surcharge);
        }

        thePaidLabel.setText(textToDisplay);

    }

    private void initNewPaymentButton() {
        // The button sits in a stub that is made visible only for part payments; otherwise
        // newPaymentButton stays null and onClick never matches it.
        if (isPartPayment()) {
            findViewById(R.id.payment_success_newPaymentStub).setVisibility(View.VISIBLE);
            newPaymentButton = findViewById(R.id.payment_success_newPaymentButton);
            newPaymentButton.setOnClickListener(this);
        }
    }

    private boolean isPartPayment() {
        // Uses the due and paid figures captured in onCreate, not the current account.
        return AccountHelper.isPartPayment(dueAmount, paidAmount);
    }

    private void callLockAccount(boolean lock) {

        // The callback gets the current account and the same flag so that a failed call can be
        // queued for retry with identical values.
        AccountHelper.callLockAccount(lock, StateManager.INSTANCE.getCurrentAccount().getAccountId(), StateManager.INSTANCE.getUser().getUserId(), new PaymentSuccessAccountLockCallback(StateManager.INSTANCE.getCurrentAccount(), lock));
    }

    @Override
    public void onClick(View clickedView) {
        // Clearing the task before starting the next activity in the flow keeps the user from
        // going back into the finished payment.
        if (clickedView== exitButton) {
            // A fully paid account gets no lock call here.
            if (isPartPayment())
                callLockAccount(false);
            AccountDetailFooterHandler.removeSplit();
            // clearState runs after callLockAccount, which has already read the account and user
            // from shared state; in the other order those reads would find cleared values.
            StateManager.INSTANCE.clearState();
            startActivity(new Intent(this, ActivityFlow.getNextActivity(getClass()))
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } else if (clickedView == newPaymentButton) {
            // The refresh request is built with lock false, and RefreshAccountCallback reports
            // back through updateSuccess or updateFailure on this activity.
            PaTAccountRequest request = EntityFactory.createAccountRequest(false, StateManager.INSTANCE.getCurrentAccount().getAccountId(), StateManager.INSTANCE.getUser().getUserId());
            StateManager.INSTANCE.getWebClient().refreshAccount(request, new RefreshAccountCallback(this));
        }
    }

    private void doChainFinish() {
        // result code telling the parent activity to finish as well
        setResult(ActivityFlow.RESULT_CLEAR_STACK_TRUE);
        finish();
    }

    @Override
    public void updateSuccess(Class<?> callClass, Object data) {
        // The refreshed account replaces the local one, and the finished payment's amounts are
        // cleared so the next payment starts from nothing.
        StateManager.INSTANCE.setCurrentAccount((PaTAccount) data);
        StateManager.INSTANCE.setAmountToPay(null);
        StateManager.INSTANCE.setTipAmount(null);
        StateManager.INSTANCE.setReceiptData(null);
        doChainFinish();
    }

    @Override
    public void updateFailure(Class<?> callClass, Object data) {
        // On failure the account set in onCreate stays current, but the payment values are still
        // cleared before both screens close.
        StateManager.INSTANCE.setAmountToPay(null);
        StateManager.INSTANCE.setTipAmount(null);
        StateManager.INSTANCE.setReceiptData(null);
        doChainFinish();
    }
}
