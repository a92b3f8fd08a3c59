/*
 * Lets a patron pay a percentage of the account. A numpad bottom sheet takes the percentage, and
 * the nominated amount is the full account total, surcharge included, times that percentage over
 * 100. The numpad responder is given this object, and adjustButtonText turns the current input
 * into the "Pay $" preview, or "Cancel" when nothing is typed. Continue recomputes the amount,
 * stores it and the split type in StateManager, validates it and starts payment or the tip step.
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
import au.com.melvefen.payattable.core.util.FormattingUtil;
import au.com.melvefen.payattable.payflow.accountdetail.AccountDetailActivity;
import au.com.melvefen.payattable.payflow.accountdetail.AccountDetailTipResponder;
import au.com.melvefen.payattable.payflow.common.numpad.NumpadInputResponder;
import au.com.jaltavo.xmlintegration.payattable.PaTAccount;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class PercentageSplitBillResponder implements AbstractSplitBillResponder
{
    private final BigDecimal accountTotal;
    private BigDecimal totalPayments;
    private BigDecimal totalDueAmount;
    private BigDecimal nominatedAmount;
    private SplitBillType splitBillType;

    private PaTAccount acc;

    private final BottomSheetDialog dialog;

    private NumpadInputResponder numpadResponder;
    private LinearLayout continueButton;
    private LinearLayout cancelButton;

    private TextView amountToPayText;

    public PercentageSplitBillResponder(AccountDetailActivity act, DialogInterface.OnDismissListener listener, PaTAccount acc, SplitBillType splitBillType)
    {
        dialog = new BottomSheetDialog(act);

        dialog.setContentView(R.layout.layout_numpad_split);

        dialog.setCanceledOnTouchOutside(true);
        dialog.getBehavior().setDraggable(false);
        // The caller's listener runs on every dismissal, including the one continue makes before
        // it validates.
        dialog.setOnDismissListener(listener);

        this.accountTotal = acc.getTotal();
        this.totalPayments = acc.getPaid();
        this.totalDueAmount = acc.getDue();
        this.nominatedAmount = acc.getDue();
        this.splitBillType = splitBillType;

        this.acc = acc;

        this.initFields(acc, act);
    }

    @Override
    public void start()
    {
        dialog.show();
    }

    @Override
    public void reset()
    {

    }

    @Override
    public void reset(BigDecimal due, BigDecimal paid)
    {

    }

    @Override
    public Dialog getDialog()
    {
        return null;
    }

    @Override
    public BigDecimal getNominatedPaymentAmount()
    {
        return null;
    }

    private void initFields(PaTAccount acc, AccountDetailActivity act)
    {
        TextView totalTxtView = dialog.findViewById(R.id.TotalTxtAmount);
        // This total includes the surcharge, matching the amount the percentage is applied to.
        totalTxtView.setText("$" + acc.getTotal().toString());

        TextView remainingTxtView = dialog.findViewById(R.id.RemainingTxtAmount);
        remainingTxtView.setText("$" + acc.getDue().toString());

        // Percent already paid: a due of 30 on a total of 120 gives 0.25, so the bar shows 75. A
        // zero total throws ArithmeticException.
        int bal = 100 - (acc.getDue().divide(acc.getTotal(), 2, RoundingMode.HALF_EVEN).multiply(BigDecimal.valueOf(100L)).intValue());
        ProgressBar pb = dialog.findViewById(R.id.amount_progress);
        pb.setProgress(bal);

        dialog.getBehavior().setMaxHeight((int)(act.getResources().getDisplayMetrics().heightPixels * .95));
        dialog.getBehavior().setPeekHeight((int)(act.getResources().getDisplayMetrics().heightPixels * .95));

        // The configured numpad responder is kept so both handlers can read the typed text.
        this.numpadResponder = new AmountSplitNumpadInputResponder(dialog, this)
                .enablePriceValidationPercent();
        this.numpadResponder.getNumberEntryField().setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL);
        this.numpadResponder.getNumberEntryField().setHint("0%");

        amountToPayText = dialog.findViewById(R.id.payButtonText);

        amountToPayText.setText("Cancel");

        continueButton = dialog.findViewById(R.id.buttonLayout);
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                // With empty input the sheet simply closes, with nothing stored and no error.
                if (numpadResponder.getInput().isEmpty()) {
                    return;
                }

                BigDecimal pcent = FormattingUtil.decimalFromString(numpadResponder.getInput());
                // The ratio is exact, so fractional percentages count: 33.5% gives 0.335, so 80.00
                // gives 26.80.
                BigDecimal div = pcent.divide(BigDecimal.valueOf(100L));
                nominatedAmount = accountTotal.multiply(div).setScale(2, RoundingMode.HALF_EVEN);

                // The amount and split type are stored before validation, so they are set even
                // when the checks below reject the amount.
                StateManager.INSTANCE.setAmountToPay(nominatedAmount);

                OMPrefs prefs = new OMPrefs(act);

                StateManager.INSTANCE.setLastSplitBillType(SplitBillType.SPLIT_BY_PERCENTAGE);

                // canSplit compares against the due captured at construction. A result that rounds
                // to zero, such as 0.1% of 4.00 giving 0.00, gets its own error below.
                boolean ok = OMPayStatics.canSplit(totalDueAmount, nominatedAmount);

                // validate amount
                if (!ok) {
                    OMPayStatics.showSplitBillError(act);
                    return;
                }

                // if nominated amount is zero then dont allow pay
                if (BigDecimal.ZERO.compareTo(nominatedAmount) == 0) {
                    OMPayStatics.showSplitBillErrorCannotBeZero(act);
                    return;
                }

                // With tipping off, payment starts at once with a zero tip; otherwise the tip step
                // starts from 0.00.
                if (!prefs.isTippingEnabled()) {
                    act.getPaymentHandler().startPayment(act, BigDecimal.ZERO);
                    return;
                }

                new AccountDetailTipResponder(act, acc, BigDecimal.valueOf(0).setScale(2)).start();
            }
        });
    }

    @Override
    public void adjustButtonText()
    {
        // With nothing typed, the nominated amount resets to zero and the button reads "Cancel".
        if (numpadResponder.getInput() == null || numpadResponder.getInput().isEmpty()) {
            nominatedAmount = BigDecimal.valueOf(0);
            amountToPayText.setText("Cancel");
            return;
        }

        BigDecimal pcent = FormattingUtil.decimalFromString(numpadResponder.getInput());
        // The preview rounds the ratio to two decimals, so 33.5 becomes 0.34 and a total of 80.00
        // previews as 27.20.
        BigDecimal div = pcent.divide(BigDecimal.valueOf(100L), 2, RoundingMode.HALF_EVEN);
        nominatedAmount = accountTotal.multiply(div).setScale(2, RoundingMode.HALF_EVEN);
        amountToPayText.setText("Pay $" + nominatedAmount);
    }
}
