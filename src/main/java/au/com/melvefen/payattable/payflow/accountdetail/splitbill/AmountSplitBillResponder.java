/*
 * Runs the split-by-amount dialog: a bottom sheet with the account total less surcharge, the
 * amount still due, a paid-progress bar and a numpad. Each key press goes to
 * AmountSplitNumpadInputResponder, which calls back adjustButtonText so the button reads "Pay $x"
 * or "Cancel". On continue the entered amount is checked against what is due and, if allowed and
 * non-zero, payment or the tip step starts; the amount itself is stored in StateManager.
 */
package au.com.melvefen.payattable.payflow.accountdetail.splitbill;

import android.app.Dialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import au.com.melvefen.payattable.R;
import au.com.melvefen.payattable.core.global.OMPayStatics;
import au.com.melvefen.payattable.core.persistence.OMPrefs;
import au.com.melvefen.payattable.core.splitbill.SplitBillType;
import au.com.melvefen.payattable.core.state.StateManager;
import au.com.melvefen.payattable.core.util.AccountHelper;
import au.com.melvefen.payattable.core.util.FormattingUtil;
import au.com.melvefen.payattable.payflow.accountdetail.AccountDetailActivity;
import au.com.melvefen.payattable.payflow.accountdetail.AccountDetailTipResponder;
import au.com.melvefen.payattable.payflow.common.numpad.NumpadInputResponder;
import au.com.jaltavo.xmlintegration.payattable.PaTAccount;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class AmountSplitBillResponder implements AbstractSplitBillResponder {
    private final BottomSheetDialog dialog;
    private LinearLayout cancelButton;
    private LinearLayout continueButton;
    private TextView amountToPayText;
    private NumpadInputResponder numpadResponder;
    private BigDecimal nominatedAmount;
    private final BigDecimal accountTotal;
    private BigDecimal totalPayments;
    private BigDecimal totalDueAmount;
    private SplitBillType splitBillType;


    public AmountSplitBillResponder(AccountDetailActivity act, DialogInterface.OnDismissListener onDismissListener, PaTAccount acc, SplitBillType splitBillType) {
        dialog = new BottomSheetDialog(act);

        dialog.setContentView(R.layout.layout_numpad_split);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getBehavior().setDraggable(false);
        // The caller's listener also fires when the continue button dismisses the sheet, not only
        // on cancel.
        dialog.setOnDismissListener(onDismissListener);

        this.accountTotal = acc.getTotal();
        this.totalPayments = acc.getPaid();
        this.totalDueAmount = acc.getDue();
        // totalDueAmount is the limit that canSplit checks the entered amount against.
        this.nominatedAmount = acc.getDue();
        this.splitBillType = splitBillType;

        initFields(acc, act);
    }

    /**
     * Launches the dialog
     */
    public void start() {
        dialog.show();
    }

    private void initFields(PaTAccount acc, AccountDetailActivity act) {
        BigDecimal surcharge = AccountHelper.getSurcharge(acc);
        ((TextView) dialog.findViewById(R.id.TotalTxtAmount)).setText(String.format("%s%s", "$", FormattingUtil.decimalToString(acc.getTotal().subtract(surcharge))));
        ((TextView) dialog.findViewById(R.id.RemainingTxtAmount)).setText("$" + acc.getDue().toString());
        // Example: due 1 of total 3 gives 0.33, so 33 remaining and 67 on the paid bar.
        int remainingPercentage = acc.getDue().divide(acc.getTotal(), 2, RoundingMode.HALF_EVEN).multiply(BigDecimal.valueOf(100)).intValue();
        int totalPercentage = 100 - remainingPercentage;

        ((ProgressBar) dialog.findViewById(R.id.amount_progress)).setProgress(totalPercentage);
        dialog.getBehavior().setMaxHeight((int) (act.getResources().getDisplayMetrics().heightPixels * 0.95));
        dialog.getBehavior().setPeekHeight((int) (act.getResources().getDisplayMetrics().heightPixels * 0.95));
        // Passing this makes every key press refresh the pay button text through adjustButtonText.
        numpadResponder = new AmountSplitNumpadInputResponder(dialog, this).enablePriceValidation();
        numpadResponder.getNumberEntryField().setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL);

        numpadResponder.getNumberEntryField().setHint("$0");

        amountToPayText = dialog.findViewById(R.id.payButtonText);
        // Starts as Cancel because empty input closes the sheet without paying.
        amountToPayText.setText("Cancel");
        continueButton = dialog.findViewById(R.id.buttonLayout);

        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                // Empty input acts as cancel: the sheet is already dismissed and nothing is
                // stored.
                if (numpadResponder.getInput().isEmpty()) {
                    return;
                }

                nominatedAmount = FormattingUtil.decimalFromString(numpadResponder.getInput());

                // The amount to pay and split type are written to StateManager before validation,
                // so they are set even when the split is then rejected.
                StateManager.INSTANCE.setAmountToPay(nominatedAmount);

                OMPrefs prefs = new OMPrefs(act);

                StateManager.INSTANCE.setLastSplitBillType(SplitBillType.SPLIT_BY_AMOUNT);

                if (OMPayStatics.canSplit(totalDueAmount, nominatedAmount)) {
                    // A zero amount that canSplit accepted is still refused here, with its own
                    // message.
                    if (BigDecimal.ZERO.compareTo(nominatedAmount) == 0) {
                        OMPayStatics.showSplitBillErrorCannotBeZero(act);
                        return;
                    }

                    // With tipping off, payment starts at once with zero passed in; otherwise the
                    // tip dialog opens with 0.00 passed in.
                    if (!prefs.isTippingEnabled()) {
                        act.getPaymentHandler().startPayment(act, BigDecimal.ZERO);
                    } else {
                        new AccountDetailTipResponder(act, acc, BigDecimal.valueOf(0).setScale(2)).start();
                    }
                } else {
                    OMPayStatics.showSplitBillError(act);
                }
            }
        });
    }

    public void reset() {

    }

    public void reset(BigDecimal due, BigDecimal paid) {

    }

    public void adjustButtonText() {
        // Mirrors the raw typed text, e.g. 12.5 shows "Pay $12.5" with no reformatting.
        if (numpadResponder.getInput() != null && !numpadResponder.getInput().isEmpty()) {
            amountToPayText.setText("Pay $" + numpadResponder.getInput());
        } else {
            amountToPayText.setText("Cancel");
        }
    }

    @Override
    public Dialog getDialog() {
        return null;
    }

    public BigDecimal getNominatedPaymentAmount() {
        return null;
    }
};
