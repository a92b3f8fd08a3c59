/*
 * Shows a bottom-sheet numpad for a custom tip on an account, with the total, the amount still due
 * and a progress bar of how much is paid. The constructor builds the dialog and wires the continue
 * button, and start only shows it. On continue the entered text is parsed, a parse failure or
 * blank entry falls back to zero, and the amount is passed to the activity's payment handler.
 */
package au.com.melvefen.payattable.payflow.accountdetail;

import android.text.InputType;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import au.com.melvefen.payattable.OMPayAtTableApplication;
import au.com.melvefen.payattable.R;
import au.com.melvefen.payattable.core.util.FormattingUtil;
import au.com.melvefen.payattable.payflow.accountdetail.splitbill.AmountSplitNumpadInputResponder;
import au.com.melvefen.payattable.payflow.common.numpad.NumpadInputResponder;
import au.com.jaltavo.xmlintegration.payattable.PaTAccount;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class CustomTipResponder {
    private final BottomSheetDialog dialog;
    private LinearLayout continueButton;
    private TextView amountToPayText;
    private NumpadInputResponder numpadResponder;
    /**
     * Seeded with the amount due, but always replaced by the entered value or zero before it is
     * passed on.
     */
    private BigDecimal nominatedAmount;
    private final double DIALOG_SIZE_DOUBLE = 0.95;

    public CustomTipResponder(AccountDetailActivity act, PaTAccount acc) {
        dialog = new BottomSheetDialog(act);

        dialog.setContentView(R.layout.layout_numpad_split_tip);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getBehavior().setDraggable(false);

        nominatedAmount = acc.getDue();

        initFields(acc, act);
    }

    /**
     * Launches the dialog
     */
    public void start() {
        dialog.show();
    }

    private void initFields(PaTAccount acc, AccountDetailActivity act) {
        ((TextView) dialog.findViewById(R.id.TotalTxtAmount)).setText("$" + acc.getTotal().toString());
        ((TextView) dialog.findViewById(R.id.RemainingTxtAmount)).setText("$" + acc.getDue().toString());
        // Due over total to two places, as a whole percent: due 25 of total 100 gives 0.25, so 25
        // remaining and 75 shown as paid. A zero total makes divide throw ArithmeticException.
        int remainingPercentage = acc.getDue().divide(acc.getTotal(), 2, RoundingMode.HALF_EVEN).multiply(BigDecimal.valueOf(100)).intValue();
        int totalPercentage = 100-remainingPercentage;
        ((ProgressBar)dialog.findViewById(R.id.amount_progress)).setProgress(totalPercentage);

        // Max and peek height are both 95% of the screen, so the sheet opens at full height;
        // setDraggable(false) keeps it there.
        dialog.getBehavior().setMaxHeight((int)(act.getResources().getDisplayMetrics().heightPixels * DIALOG_SIZE_DOUBLE));
        dialog.getBehavior().setPeekHeight((int)(act.getResources().getDisplayMetrics().heightPixels * DIALOG_SIZE_DOUBLE));

        // A null split responder means key presses update the field but no button label is
        // refreshed.
        numpadResponder = new AmountSplitNumpadInputResponder(dialog, null).enablePriceValidation();
        numpadResponder.getNumberEntryField().setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL);

        numpadResponder.getNumberEntryField().setHint("$0");

        continueButton = dialog.findViewById(R.id.buttonLayout);

        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before parsing, so the sheet closes even when the input cannot be
                // read.
                dialog.dismiss();


                try {
                    nominatedAmount = FormattingUtil.decimalFromString(numpadResponder.getInput());
                }
                catch (Exception e) {
                    OMPayAtTableApplication.logError("Error parsing tip amount", e);
                    nominatedAmount = null;
                }

                if (nominatedAmount == null) {
                    //Check to see if user hasn't selected a tip
                    nominatedAmount = BigDecimal.ZERO;
                }


                // setScale(2) without a rounding mode throws ArithmeticException if the value has
                // more than two decimals; 5 becomes 5.00.
                act.getPaymentHandler().startPayment(act, nominatedAmount.setScale(2));
            }
        });
    }

}
