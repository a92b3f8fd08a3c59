/*
 * Runs the split-by-item dialog: a bottom sheet with the account total less surcharge, the amount
 * due, a paid-progress bar and a list of unpaid items to choose from. The selection lives in
 * StateManager's items-to-pay, cleared when the dialog is built; ItemSplitListAdapter is handed
 * this responder, and adjustButtonText reads that selection to show "Pay $x" or "Cancel". On
 * continue a non-empty selection sets the amount to pay from StateManager's item split amount,
 * records the split type and starts payment or the tip step.
 */
package au.com.melvefen.payattable.payflow.accountdetail.splitbill;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import au.com.melvefen.payattable.R;
import au.com.melvefen.payattable.core.global.OMPayStatics;
import au.com.melvefen.payattable.core.persistence.OMPrefs;
import au.com.melvefen.payattable.core.splitbill.SplitBillType;
import au.com.melvefen.payattable.core.state.StateManager;
import au.com.melvefen.payattable.core.util.AccountHelper;
import au.com.melvefen.payattable.core.util.FormattingUtil;
import au.com.melvefen.payattable.payflow.accountdetail.AccountDetailActivity;
import au.com.melvefen.payattable.payflow.accountdetail.AccountDetailTipResponder;
import au.com.jaltavo.xmlintegration.payattable.PaTAccount;
import au.com.jaltavo.xmlintegration.payattable.PaTAccountItem;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public class ItemSplitBillResponder implements AbstractSplitBillResponder {
    private final BottomSheetDialog dialog;
    private LinearLayout continueButton;
    private TextView amountToPayText;
    private BigDecimal nominatedAmount;
    private SplitBillType splitBillType;
    private final BigDecimal accountTotal;
    private BigDecimal totalPayments;
    private BigDecimal totalDueAmount;


    public ItemSplitBillResponder(AccountDetailActivity act, DialogInterface.OnDismissListener onDismissListener, PaTAccount acc, SplitBillType splitBillType) {
        dialog = new BottomSheetDialog(act);

        dialog.setContentView(R.layout.layout_item_split_bill);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getBehavior().setDraggable(false);

        this.accountTotal = acc.getTotal();
        this.totalPayments = acc.getPaid();
        this.totalDueAmount = acc.getDue();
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
        // Same as the amount split: due 50 of total 200 gives 0.25, so the bar shows 75 percent
        // paid.
        int remainingPercentage = acc.getDue().divide(acc.getTotal(), 2, RoundingMode.HALF_EVEN).multiply(BigDecimal.valueOf(100)).intValue();
        int totalPercentage = 100 - remainingPercentage;
        ((ProgressBar) dialog.findViewById(R.id.amount_progress)).setProgress(totalPercentage);

        ListView lv = dialog.findViewById(R.id.account_detail_listitemList);

        // Cleared first so choices from an earlier dialog do not carry into this one's total.
        StateManager.INSTANCE.clearItemsToPay();

        // When the version check passes, paid items are removed and the rest split by quantity;
        // otherwise paid items are only removed.
        if(OMPayStatics.isGBVersionNumberCompatible(6)) {
            List<PaTAccountItem> mutateItemSplittedList = OMPayStatics.splitByQuantity(OMPayStatics.removeAllPaidItems(acc.getItems()));

            lv.setAdapter(new ItemSplitListAdapter(act, mutateItemSplittedList, this));
        }else{
            lv.setAdapter(new ItemSplitListAdapter(act, OMPayStatics.removeAllPaidItems(acc.getItems()), this));
        }



        // The list takes 90% of screen width and 35% of screen height; the cast below needs the
        // list to sit in a ConstraintLayout.
        int width = (int) (act.getResources().getDisplayMetrics().widthPixels * 0.90);
        int height = (int) (act.getResources().getDisplayMetrics().heightPixels * 0.35);

        dialog.getBehavior().setMaxHeight((int)(act.getResources().getDisplayMetrics().heightPixels * 0.95));
        dialog.getBehavior().setPeekHeight((int)(act.getResources().getDisplayMetrics().heightPixels * 0.95));

        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) lv.getLayoutParams();
        params.width = width;
        params.height = height;
        lv.setLayoutParams(params);

        amountToPayText = dialog.findViewById(R.id.payButtonText);
        amountToPayText.setText("Cancel");
        continueButton = dialog.findViewById(R.id.buttonLayout);

        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                // An empty selection just closes the sheet, matching the Cancel label.
                if (StateManager.INSTANCE.getItemsToPay().isEmpty()) {

                } else {
                    // The payment amount comes from StateManager's item split amount, not from a
                    // value kept in this class.
                    StateManager.INSTANCE.setAmountToPay(StateManager.INSTANCE.getItemSplitAmount());

                    OMPrefs prefs = new OMPrefs(act);

                    StateManager.INSTANCE.setLastSplitBillType(SplitBillType.SPLIT_BY_ITEM);

                    // Tipping off starts payment at once with zero passed in; tipping on opens the
                    // tip dialog with 0.00 passed in.
                    if (!prefs.isTippingEnabled()) {
                        act.getPaymentHandler().startPayment(act, BigDecimal.ZERO);
                    } else {
                        new AccountDetailTipResponder(act, acc, BigDecimal.valueOf(0).setScale(2)).start();
                    }
                }
            }
        });
    }

    public void reset() {

    }

    public void reset(BigDecimal due, BigDecimal paid) {

    }

    public void adjustButtonText() {
        // Follows the shared selection, so the label reads Cancel whenever no item is chosen.
        if (!StateManager.INSTANCE.getItemsToPay().isEmpty()) {
            amountToPayText.setText(String.format("%s %s%s", "Pay", "$", FormattingUtil.decimalToString(StateManager.INSTANCE.getItemSplitAmount())));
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
