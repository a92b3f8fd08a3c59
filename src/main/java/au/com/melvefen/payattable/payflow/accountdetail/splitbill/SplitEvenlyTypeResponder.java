/*
 * Shows a bottom sheet for an even split, offering split by patrons, split by percentage or
 * cancel, above the same summary of total less surcharge, amount due and paid progress. The
 * constructor fills the summary and then wires the buttons. Each choice passes its SplitBillType
 * to the footer handler's startSplitBill and dismisses the sheet. start only shows it, with no
 * permission checks on either option.
 */
package au.com.melvefen.payattable.payflow.accountdetail.splitbill;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import au.com.melvefen.payattable.OMBaseActivity;
import au.com.melvefen.payattable.R;
import au.com.melvefen.payattable.core.splitbill.SplitBillType;
import au.com.melvefen.payattable.core.util.AccountHelper;
import au.com.melvefen.payattable.payflow.accountdetail.AccountDetailFooterHandler;
import au.com.jaltavo.xmlintegration.payattable.PaTAccount;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class SplitEvenlyTypeResponder {
    private final BottomSheetDialog dialog;
    private LinearLayout patronSplitButton;
    private LinearLayout percentSplitButton;
    private LinearLayout itemSplitButton;
    private LinearLayout cancelButton;

    private final AccountDetailFooterHandler aHandler;

    public void reloadProgressText(PaTAccount account ){
        BigDecimal surCharge = AccountHelper.getSurcharge(account);
        TextView tV = this.dialog.findViewById(R.id.TotalTxtAmount);
        // Both amounts are printed with BigDecimal.toString after a dollar sign, so they keep
        // whatever scale the account values carry.
        tV.setText("$"+account.getTotal().subtract(surCharge).toString());
        tV =  this.dialog.findViewById(R.id.RemainingTxtAmount);
        tV.setText("$"+account.getDue().toString());
        // Same paid share as the type chooser: a due of 45.00 on a total of 60.00 gives 0.75, so
        // progress is 25. A zero total makes divide throw ArithmeticException.
        int progress = 100 -  account.getDue().divide(account.getTotal(),2, RoundingMode.HALF_EVEN).multiply(BigDecimal.valueOf(100)).intValue();
        ProgressBar pB = dialog.findViewById(R.id.amount_progress);
        pB.setProgress(progress);
    }

    public SplitEvenlyTypeResponder(OMBaseActivity act, PaTAccount account, final AccountDetailFooterHandler aHandler) {
        dialog = new BottomSheetDialog(act);
        dialog.setContentView(R.layout.layout_even_choice_split);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getBehavior().setDraggable(false);
        // Needs only the dialog's views, so it can run before the handler and buttons are set.
        reloadProgressText(account);
        this.aHandler = aHandler;

        patronSplitButton = dialog.findViewById(R.id.patronLayout);
        patronSplitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                aHandler.startSplitBill(SplitBillType.SPLIT_BY_PATRONS);
                dialog.dismiss();
            }
        });

        percentSplitButton = dialog.findViewById(R.id.percentLayout);
        percentSplitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                aHandler.startSplitBill(SplitBillType.SPLIT_BY_PERCENTAGE);
                dialog.dismiss();
            }
        });
        cancelButton = dialog.findViewById(R.id.buttonLayout);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    public void start() {
        dialog.show();
    }
}
