/*
 * Lets a patron pay for some of the people at a table. The bottom sheet has two counters, how many
 * people are at the table and how many of them this payment covers, and the nominated amount is
 * the surcharge-free account total times their ratio. Each +/- listener changes a counter, clamps
 * it and calls adjustButtonText, which redraws the counters, the "Pay $" preview and which buttons
 * are enabled. Continue recomputes the same amount, stores it and the split type in StateManager,
 * saves and locks the table count for the account in OMPayTablePatronsMap, then validates it and
 * starts payment or the tip step.
 */
package au.com.melvefen.payattable.payflow.accountdetail.splitbill;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import au.com.melvefen.payattable.OMBaseActivity;
import au.com.melvefen.payattable.R;
import au.com.melvefen.payattable.core.global.OMPayStatics;
import au.com.melvefen.payattable.core.global.OMPayTablePatronsMap;
import au.com.melvefen.payattable.core.persistence.OMPrefs;
import au.com.melvefen.payattable.core.splitbill.SplitBillType;
import au.com.melvefen.payattable.core.state.StateManager;
import au.com.melvefen.payattable.core.util.AccountHelper;
import au.com.melvefen.payattable.core.util.FormattingUtil;
import au.com.melvefen.payattable.payflow.accountdetail.AccountDetailActivity;
import au.com.melvefen.payattable.payflow.accountdetail.AccountDetailTipResponder;
import au.com.jaltavo.xmlintegration.payattable.PaTAccount;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class PatronSplitBillResponder implements AbstractSplitBillResponder
{

    /**
     * tableAmount is the number of people at the table, which adjustButtonText keeps at 2 or more.
     * payAmount is how many of them this payment covers, kept between 1 and tableAmount.
     */
    private int tableAmount;
    private int payAmount = 1;
    private final BigDecimal accountTotal;
    private BigDecimal totalPayments;
    private BigDecimal totalDueAmount;
    private BigDecimal nominatedAmount;
    /**
     * adjustButtonText uses this account id to check whether the table count has been locked.
     */
    private Long storedAccID;

    private final BottomSheetDialog dialog;

    private LinearLayout continueButton;
    private LinearLayout cancelButton;

    private TextView amountToPayText;
    private TextView payAmtText;
    private TextView tableAmtText;
    private ImageButton patPlus;
    private ImageButton patMinus;
    private ImageButton amtPlus;
    private ImageButton amtMinus;

    private SplitBillType splitBillType;
    private OMBaseActivity act;
    private BigDecimal surchargeAmount;


    public PatronSplitBillResponder(AccountDetailActivity act, DialogInterface.OnDismissListener listener, PaTAccount acc, SplitBillType splitBillType)
    {
        dialog = new BottomSheetDialog(act);

        dialog.setContentView(R.layout.layout_patron_split);

        dialog.setCanceledOnTouchOutside(true);
        dialog.getBehavior().setDraggable(false);

        // These amounts are snapshots taken when the sheet is built; nominatedAmount starts at the
        // full due and is replaced when initFields calls adjustButtonText.
        this.accountTotal = acc.getTotal();
        this.totalPayments = acc.getPaid();
        this.totalDueAmount = acc.getDue();
        this.nominatedAmount = acc.getDue();
        this.splitBillType = splitBillType;
        this.act = act;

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
    public void reset(BigDecimal due, BigDecimal paid) {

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

        // The surcharge is taken out of the shown total and out of every amount computed below, so
        // the bill is split on its pre-surcharge total.
        surchargeAmount = AccountHelper.getSurcharge(acc);
        TextView totalTxtView = dialog.findViewById(R.id.TotalTxtAmount);
        totalTxtView.setText(String.format("%s%s", "$", FormattingUtil.decimalToString(acc.getTotal().subtract(surchargeAmount))));

        TextView remainingTxtView = dialog.findViewById(R.id.RemainingTxtAmount);
        remainingTxtView.setText("$" + acc.getDue().toString());

        // Percent already paid, from the due-to-total ratio at two decimals: a due of 30 on a
        // total of 120 gives 0.25, then 25, so the bar shows 75. A zero total makes the division
        // throw ArithmeticException.
        int bal = 100 - (acc.getDue().divide(acc.getTotal(), 2, RoundingMode.HALF_EVEN).multiply(BigDecimal.valueOf(100L)).intValue());
        ProgressBar pb = dialog.findViewById(R.id.amount_progress);
        pb.setProgress(bal);

        // Both heights are 95 percent of the screen so the sheet opens almost fully; dragging was
        // turned off in the constructor.
        dialog.getBehavior().setMaxHeight((int)(act.getResources().getDisplayMetrics().heightPixels * .95));
        dialog.getBehavior().setPeekHeight((int)(act.getResources().getDisplayMetrics().heightPixels * .95));

        amountToPayText = dialog.findViewById(R.id.payButtonText);

        amountToPayText.setText("Cancel");


        // store what account we are doing this for
        this.storedAccID = acc.getAccountId();

        // get the wgts
        this.payAmtText = dialog.findViewById(R.id.patronPayAmtText);
        this.tableAmtText = dialog.findViewById(R.id.patronTableAmountText);

        // Fewer than two covers counts as two, and that value goes with the account id to
        // OMPayTablePatronsMap, whose result becomes the starting table count.
        this.tableAmount = acc.getCovers() < 2 ? 2 : acc.getCovers();
        this.tableAmount = OMPayTablePatronsMap.getPatrons(acc.getAccountId(), tableAmount);
        this.tableAmtText.setText(Integer.toString(tableAmount));

        // map buttons
        // plus pat
        this.patPlus = dialog.findViewById(R.id.patronPayAmountPlus);
        this.patPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Capped at the table count, so a patron cannot pay for more people than are at
                // the table.
                payAmount++;

                if (payAmount > tableAmount) {
                    payAmount = tableAmount;
                }

                adjustButtonText();
            }
        });

        // minus pat
        this.patMinus = dialog.findViewById(R.id.patronPayAmountMinus);
        this.patMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // At least one person is always covered.
                payAmount--;

                if (payAmount <= 0) {
                    payAmount = 1;
                }

                adjustButtonText();
            }
        });

        // plus amt
        this.amtPlus = dialog.findViewById(R.id.patronTableAmountPlus);
        this.amtPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The table count has no upper bound here.
                tableAmount++;
                adjustButtonText();
            }
        });

        // minus amt
        this.amtMinus = dialog.findViewById(R.id.patronTableAmountMinus);
        this.amtMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The count stops at one and payAmount is pulled down to fit; adjustButtonText
                // then raises the table back to two. For example, table 2 and pay 2 become table 1
                // and pay 1, then table 2 and pay 1.
                tableAmount--;

                if (tableAmount <= 0) {
                    tableAmount = 1;
                }

                if (payAmount > tableAmount) {
                    payAmount = tableAmount;
                }

                adjustButtonText();
            }
        });

        // continue button
        continueButton = dialog.findViewById(R.id.buttonLayout);
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet closes before validation, so a rejected amount shows its error with
                // the sheet already gone.
                dialog.dismiss();

                BigDecimal payAmnt = BigDecimal.valueOf(payAmount);
                BigDecimal tblAmnt = BigDecimal.valueOf(tableAmount);
                // The ratio has five decimals: 1 of 3 gives 0.33333, so a surcharge-free total of
                // 100.00 gives 33.333, rounded to 33.33.
                BigDecimal divPat = payAmnt.divide(tblAmnt, 5, RoundingMode.HALF_EVEN);
                nominatedAmount = accountTotal.subtract(surchargeAmount).multiply(divPat).setScale(2, RoundingMode.HALF_EVEN);

                StateManager.INSTANCE.setAmountToPay(nominatedAmount);

                OMPrefs prefs = new OMPrefs(act);
                // The count is saved and locked before the checks below, so this happens even when
                // the amount is then rejected.
                OMPayTablePatronsMap.setPatrons(acc.getAccountId(), tableAmount);
                OMPayTablePatronsMap.lockAccPatrons(acc.getAccountId());
                // manually set this to patron split
                StateManager.INSTANCE.setLastSplitBillType(SplitBillType.SPLIT_BY_PATRONS);

                // The checks run in order, canSplit against the due captured at construction and
                // then a zero amount, and each shows its own error and stops.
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

                // With tipping off, payment starts straight away with a zero tip; otherwise the
                // tip step starts from 0.00.
                if (!prefs.isTippingEnabled()) {
                    act.getPaymentHandler().startPayment(act, BigDecimal.ZERO);
                    return;
                }

                new AccountDetailTipResponder(act, acc, BigDecimal.valueOf(0).setScale(2)).start();
            }
        });

        this.adjustButtonText();
    }

    @Override
    public void adjustButtonText()
    {
        // The minimum of two people at the table is enforced here, not in each listener.
        if (this.tableAmount < 2) {
            this.tableAmount = 2;
        }

        this.tableAmtText.setText(Integer.toString(this.tableAmount));
        this.payAmtText.setText(Integer.toString(this.payAmount));


        BigDecimal payAmnt = BigDecimal.valueOf(payAmount);
        BigDecimal tblAmnt = BigDecimal.valueOf(tableAmount);
        // Same ratio and rounding as the continue handler, so the previewed amount equals the one
        // stored on continue.
        BigDecimal divPat = payAmnt.divide(tblAmnt, 5, RoundingMode.HALF_EVEN);
        // this is just a preview, but we dont want to have some slight difference, surcharge wise
        nominatedAmount = accountTotal.subtract(surchargeAmount).multiply(divPat).setScale(2, RoundingMode.HALF_EVEN);
        amountToPayText.setText("Pay $" + nominatedAmount.toString());

        // Once the count is locked, both table buttons are disabled. The minus button is also
        // disabled at two, the smallest count adjustButtonText allows.
        boolean frozen = OMPayTablePatronsMap.getPatronsLocked(this.storedAccID);

        // dis/enable + -
        setImageButtonEnabled(act, tableAmount > 2 && !frozen, this.amtMinus, R.drawable.minuscirclefill);
        setImageButtonEnabled(act, !frozen, this.amtPlus, R.drawable.pluscirclefill);
        // The pay-count buttons disable at their limits, 1 and the table count.
        setImageButtonEnabled(act, payAmount > 1, this.patMinus, R.drawable.minuscirclefill);
        setImageButtonEnabled(act, payAmount < tableAmount, this.patPlus, R.drawable.pluscirclefill);
    }

    /**
     * Enables or disables the button and, when disabled, swaps in a grey-tinted copy of its icon;
     * the icon is loaded from resources on each call.
     */
    public static void setImageButtonEnabled(Context ctx, boolean isEnabled, ImageButton item, int iconResId) {
        item.setEnabled(isEnabled);
        Drawable originalIcon = ctx.getResources().getDrawable(iconResId);
        Drawable icon = isEnabled ? originalIcon : convertDrawableToGrayScale(originalIcon);
        item.setImageDrawable(icon);
    }

    public static Drawable convertDrawableToGrayScale(Drawable drawable)
    {
        if (drawable == null) {
            return null;
        }
        // mutate gives this drawable its own state, so the grey filter does not tint other users
        // of the same resource; SRC_IN keeps the icon's shape and fills it grey.
        Drawable res = drawable.mutate();
        res.setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_IN);

        return res;
    }
}
