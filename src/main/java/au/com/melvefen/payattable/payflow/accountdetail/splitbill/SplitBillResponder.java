/*
 * Shows an alert dialog where the user enters one split value and turns it into the payment amount
 * for this patron. The constructor builds the dialog and keeps the account total, payments and
 * due. start shows it and only then binds the numpad and summary texts, because an AlertDialog
 * inflates the view set with setView when it is shown. On OK, onClick reads the numpad input and
 * converts it by split type: an amount as typed, a percentage of the account total, or the account
 * total divided by patrons. getNominatedPaymentAmount then falls back to the due when that value
 * is zero or not below it, and cancel or reset restores the due.
 */
package au.com.melvefen.payattable.payflow.accountdetail.splitbill;

import android.app.Dialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import au.com.melvefen.payattable.OMBaseActivity;
import au.com.melvefen.payattable.R;
import au.com.melvefen.payattable.core.splitbill.SplitBillType;
import au.com.melvefen.payattable.core.util.FormattingUtil;
import au.com.melvefen.payattable.payflow.common.numpad.NumpadInputResponder;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class SplitBillResponder implements AbstractSplitBillResponder, DialogInterface.OnClickListener {
    private final Dialog dialog;

    private final BigDecimal accountTotal;
    private BigDecimal totalPayments;
    private BigDecimal totalDueAmount;
    /**
     * Holds the value set on OK; callers should read it through getNominatedPaymentAmount, which
     * applies the fallback to the due.
     */
    private BigDecimal nominatedAmount;

    /**
     * Created in initFields, so it is null until start has run; both reset methods call clearInput
     * on it and need start first.
     */
    private NumpadInputResponder numpadResponder;

    /**
     * Chooses both the numpad setup in initFields and the conversion in onClick.
     */
    private SplitBillType splitBillType;

    public SplitBillResponder(OMBaseActivity activity,
                              DialogInterface.OnDismissListener onDismiss,
                              BigDecimal accountTotal,
                              BigDecimal totalPayments,
                              BigDecimal totalDueAmount,
                              SplitBillType splitBillType)
    {
        dialog = new AlertDialog.Builder(activity)
                .setView(R.layout.layout_split_bill)
                .setPositiveButton(R.string.ok,this)
                .setNegativeButton(R.string.cancel, this)
                .setOnDismissListener(onDismiss)
                .create();
        this.accountTotal = accountTotal;
        this.totalPayments = totalPayments;
        this.totalDueAmount = totalDueAmount;
        // Defaulting to the due means that if OK is never pressed, the nominated amount is the
        // whole due.
        this.nominatedAmount = totalDueAmount;
        this.splitBillType = splitBillType;
    }

    @Override
    public void start() {
        dialog.show();
        // Must follow show, since findViewById on the dialog only finds the layout's views once it
        // has been shown.
        initFields();
    }

    @Override
    public void reset() {
        //Reset everything!
        nominatedAmount = totalDueAmount;
        numpadResponder.clearInput();
    }

    @Override
    public void reset(BigDecimal newDue, BigDecimal newPayments) {
        // Only the stored values change; the summary texts are written once in initFields, so they
        // keep showing the old due and payments.
        totalDueAmount = newDue;
        totalPayments = newPayments;
        //And just to be sure...
        reset();
    }

    @Override
    public Dialog getDialog() {
        return dialog;
    }

    @Override
    public void adjustButtonText() {

    }


    /**
     * With a due of 50.00, a nominated 20.00 is returned as is, while 60.00, 50.00 or 0 all return
     * 50.00.
     */
    @Override
    public BigDecimal getNominatedPaymentAmount() {
        //Use the nominated amount only if it is below the amount due and not zero
        if(totalDueAmount.compareTo(nominatedAmount) > 0 &&
                BigDecimal.ZERO.compareTo(nominatedAmount) != 0)
            return nominatedAmount;

        //This is fall-out if above wasn't true
        return totalDueAmount;
    }

    private void initAmountFields() {
        // Amount entry uses price validation and accepts decimals.
        numpadResponder = new NumpadInputResponder(dialog)
                .enablePriceValidation();
        numpadResponder.getNumberEntryField().setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL);
        numpadResponder.getNumberEntryField().setTextAppearance(R.style.BodyTextStyle);
        numpadResponder.getNumberEntryField().setHint(R.string.enter_payment_amount);

    }

    private void initPercentFields() {
        // Percentages use a separate validation mode and also accept decimals.
        numpadResponder = new NumpadInputResponder(dialog)
                .enablePriceValidationPercent();
        numpadResponder.getNumberEntryField().setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL);
        numpadResponder.getNumberEntryField().setTextAppearance(R.style.BodyTextStyle);
        numpadResponder.getNumberEntryField().setHint(R.string.enter_percent_amount);
    }

    private void initPatronFields() {
        numpadResponder = new NumpadInputResponder(dialog)
                .disablePriceValidation();
        // Patron counts take plain whole numbers, with price validation off.
        numpadResponder.getNumberEntryField().setInputType(InputType.TYPE_CLASS_NUMBER);
        numpadResponder.getNumberEntryField().setTextAppearance(R.style.BodyTextStyle);
        numpadResponder.getNumberEntryField().setHint(R.string.enter_patrons_amount);
    }

    private void initFields() {
        // Any other type builds no numpad, so numpadResponder stays as it was, which is null on
        // the first start.
        switch(splitBillType) {
            case SPLIT_BY_AMOUNT:
                initAmountFields();
                break;
            case SPLIT_BY_PERCENTAGE:
                initPercentFields();
                break;
            case SPLIT_BY_PATRONS:
                initPatronFields();
                break;
            default:
                //Do nothing
        }

        TextView totalText = dialog.findViewById(R.id.split_bill_account_total_value);
        TextView paymentsText = dialog.findViewById(R.id.split_bill_total_payments_value);
        TextView remainingText = dialog.findViewById(R.id.split_bill_remaining_balance_value);

        // Each summary value is shown with a leading dollar sign after FormattingUtil formatting.
        totalText.setText(String.format("$%s", FormattingUtil.decimalToString(accountTotal)));
        paymentsText.setText(String.format("$%s", FormattingUtil.decimalToString(totalPayments)));
        remainingText.setText(String.format("$%s", FormattingUtil.decimalToString(totalDueAmount)));

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any button other than OK, including cancel, goes to the reset branch.
        if(DialogInterface.BUTTON_POSITIVE == which) {
            switch (splitBillType) {
                case SPLIT_BY_PERCENTAGE:

                    BigDecimal percent = FormattingUtil.decimalFromString(numpadResponder.getInput());
                    // The ratio is exact and the product is scaled to cents: 12.5 of 80.00 gives
                    // 10.00.
                    BigDecimal divided = percent.divide(BigDecimal.valueOf(100));
                    nominatedAmount = accountTotal.multiply(divided).setScale(2, RoundingMode.HALF_EVEN);
                    break;
                case SPLIT_BY_PATRONS:
                    BigDecimal people = FormattingUtil.decimalFromString(numpadResponder.getInput());
                    // The result has scale 2 with HALF_EVEN. For example, 100.00 split between 3
                    // people gives 33.33. Zero people nominates nothing, so the due stands.
                    nominatedAmount = people.signum() == 0 ? BigDecimal.ZERO : accountTotal.divide(people, 2, RoundingMode.HALF_EVEN);
                    break;
                default:
                    //SPLIT_BY_AMOUNT:
                    nominatedAmount = FormattingUtil.decimalFromString(numpadResponder.getInput());
            }
        } else {
            //Resetting makes the nominated amount the total due again
            reset();
        }
    }
}
