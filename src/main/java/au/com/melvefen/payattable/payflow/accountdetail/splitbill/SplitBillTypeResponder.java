/*
 * Shows a bottom sheet for choosing how to split an account (by amount, by patrons or by item),
 * above a summary of the total less surcharge, the amount still due and a bar showing how much is
 * paid. createResponder builds one only when preferences and the account's locks allow a patron or
 * item split, and returns null otherwise. Each option passes its SplitBillType to the footer
 * handler's startSplitBill and dismisses the sheet. reloadProgressText can be called again after
 * the account changes to refresh the summary and the patron and item options.
 */
package au.com.melvefen.payattable.payflow.accountdetail.splitbill;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import au.com.melvefen.payattable.OMBaseActivity;
import au.com.melvefen.payattable.R;
import au.com.melvefen.payattable.core.global.OMPayStatics;
import au.com.melvefen.payattable.core.persistence.OMPrefs;
import au.com.melvefen.payattable.core.splitbill.SplitBillType;
import au.com.melvefen.payattable.core.util.AccountHelper;
import au.com.melvefen.payattable.core.util.FormattingUtil;
import au.com.melvefen.payattable.payflow.accountdetail.AccountDetailFooterHandler;
import au.com.jaltavo.xmlintegration.payattable.PaTAccount;
import au.com.jaltavo.xmlintegration.payattable.PaTAccountItem;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class SplitBillTypeResponder {
    private final BottomSheetDialog dialog;
    private LinearLayout amountSplitButton;
    private LinearLayout patronSplitButton;
    private LinearLayout itemSplitButton;
    private LinearLayout cancelButton;

    /**
     * Receives the chosen split type from the option buttons.
     */
    private final AccountDetailFooterHandler aHandler;

    private OMBaseActivity act;

    /**
     * Takes the activity and handler as arguments rather than the fields, because the constructor
     * calls it before those fields are set.
     */
    public void reloadProgressText(OMBaseActivity act, PaTAccount account, AccountDetailFooterHandler aHandler ){
        BigDecimal surCharge = AccountHelper.getSurcharge(account);
        TextView tV = this.dialog.findViewById(R.id.TotalTxtAmount);
        tV.setText(String.format("%s%s", act.getString(R.string.dollarSign), FormattingUtil.decimalToString(account.getTotal().subtract(surCharge))));
        tV =  this.dialog.findViewById(R.id.RemainingTxtAmount);
        tV.setText("$"+account.getDue().toString());
        // The paid share is due over total rounded HALF_EVEN to two places: a due of 30.00 on a
        // total of 120.00 gives 0.25, so progress is 100 - 25 = 75. A zero total makes divide
        // throw ArithmeticException.
        int progress = 100 -  account.getDue().divide(account.getTotal(),2, RoundingMode.HALF_EVEN).multiply(BigDecimal.valueOf(100)).intValue();
        ProgressBar pB = this.dialog.findViewById(R.id.amount_progress);
        pB.setProgress(progress);
        OMPrefs prefs = new OMPrefs(act);
        // The null checks matter on the first call from the constructor, which runs before the
        // buttons are looked up; the constructor then sets their state itself.
        if(patronSplitButton!=null) {
            patronSplitButton.setEnabled(canDoPatronSplit(prefs, aHandler));
            patronSplitButton.setVisibility(canDoPatronSplit(prefs, aHandler) ? View.VISIBLE : View.GONE);
        }
        if(itemSplitButton!=null) {
            itemSplitButton.setEnabled(canDoItemSplit(prefs, aHandler));
            itemSplitButton.setVisibility(canDoItemSplit(prefs, aHandler) ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Returns null when neither patron nor item split is allowed, so callers must check before
     * calling start.
     */
    public static SplitBillTypeResponder createResponder(OMBaseActivity act, PaTAccount account, AccountDetailFooterHandler aHandler){
        OMPrefs prefs = new OMPrefs(act);
        if(SplitBillTypeResponder.canDoPatronSplit(prefs,aHandler)||SplitBillTypeResponder.canDoItemSplit(prefs,aHandler)) {
            return new SplitBillTypeResponder(act,account,null,aHandler);
        }else{
            return null;
        }
    }

    public SplitBillTypeResponder(OMBaseActivity act, PaTAccount account, DialogInterface.OnDismissListener ondismiss, final AccountDetailFooterHandler aHandler) {
        OMPrefs prefs = new OMPrefs(act);
        dialog = new BottomSheetDialog(act);
        dialog.setContentView(R.layout.layout_splitbill_choice_layout);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getBehavior().setDraggable(false);
        this.act = act;
        // Runs before the buttons are found, so this call only fills the texts and progress bar.
        reloadProgressText(act,account,aHandler);
        this.aHandler = aHandler;

        // The amount option has no permission check and stays visible whenever the sheet is shown.
        amountSplitButton = dialog.findViewById(R.id.amountLayout);
        amountSplitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                aHandler.startSplitBill(SplitBillType.SPLIT_BY_AMOUNT);
                dialog.dismiss();
            }
        });

        patronSplitButton = dialog.findViewById(R.id.evenLayout);
        patronSplitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                aHandler.startSplitBill(SplitBillType.SPLIT_BY_PATRONS);
                dialog.dismiss();
            }
        });
        // A hidden option is also disabled, so it cannot be clicked.
        patronSplitButton.setEnabled(canDoPatronSplit(prefs,aHandler));
        patronSplitButton.setVisibility(canDoPatronSplit(prefs,aHandler)?View.VISIBLE:View.GONE);

        itemSplitButton = dialog.findViewById(R.id.productLayout);
        itemSplitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                aHandler.startSplitBill(SplitBillType.SPLIT_BY_ITEM);
                dialog.dismiss();
            }
        });
        itemSplitButton.setEnabled(canDoItemSplit(prefs,aHandler));
        itemSplitButton.setVisibility(canDoItemSplit(prefs,aHandler)?View.VISIBLE:View.GONE);

        cancelButton = dialog.findViewById(R.id.buttonLayout);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        BottomSheetBehavior behaviour = dialog.getBehavior();
        // Peek height equals max height, and with dragging off the sheet opens at 95% of the
        // screen height and stays there.
        behaviour.setMaxHeight((int)(this.act.getResources().getDisplayMetrics().heightPixels*0.95));
        behaviour.setPeekHeight((int)(this.act.getResources().getDisplayMetrics().heightPixels*0.95));
    }

    public static boolean canDoPatronSplit(OMPrefs prefs, AccountDetailFooterHandler aHandler){
        // Allowed when there is no stored account, or when it is not custom-split-locked and no
        // item on the account is paid yet. One paid item blocks the patron split.
        boolean accountAllowsSplit = aHandler.getDbAccount()==null||(!aHandler.getDbAccount().customSplitLocked&&!accountHasItemsPaidOff(aHandler.getAccount()));
        boolean enabled = prefs.isPatronSplitEnabled();
        return  enabled&&accountAllowsSplit;
    }

    /**
     * Returns true at the first paid item; an empty item list gives false.
     */
    private static boolean accountHasItemsPaidOff(PaTAccount account) {
        for(PaTAccountItem item: account.getItems()){
            if(item.getIsPaid()){
                return true;
            }
        }
        return false;
    }

    public static boolean canDoItemSplit(OMPrefs prefs, AccountDetailFooterHandler aHandler){
        // Blocked by either a custom-split lock or a patron-split lock on the stored account; with
        // no stored account only the preference decides.
        boolean accountAllowsSplit = aHandler.getDbAccount()==null||(!aHandler.getDbAccount().customSplitLocked&&!aHandler.getDbAccount().patronSplitLocked);
        boolean enabled = prefs.isItemSplitEnabled();
        return  enabled&&accountAllowsSplit;
    }

    /**
     * The summary is not refreshed here, so it shows the values from construction or from the last
     * reloadProgressText call.
     */
    public void start() {
        Bitmap bitmap = OMPayStatics.takeScreenShot(act);
        bitmap = OMPayStatics.fastblur(bitmap, 50);
        BitmapDrawable bDrawable = new BitmapDrawable(act.getResources(), bitmap);
        dialog.show();

    }

}
