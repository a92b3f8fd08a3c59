/*
 * Drives the footer of the account detail screen: it fills the balance and total labels, sets up
 * the continue and split-bill buttons, and routes their clicks. Continue stores the amount to pay
 * in StateManager, then either starts payment with a zero tip or opens the tip sheet. The split
 * button toggles between opening a split flow and clearing an applied one. Split responders report
 * back through onDismiss or itemsSplit, which set gotSplit and relabel both buttons; clearSplit
 * and reset undo that. init must run before clicks, dismiss callbacks or reset, since they all use
 * the buttons it looks up.
 */
package au.com.melvefen.payattable.payflow.accountdetail;

import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import au.com.melvefen.payattable.OMBaseActivity;
import au.com.melvefen.payattable.R;
import au.com.melvefen.payattable.core.experimental.ExperimentalFeature;
import au.com.melvefen.payattable.core.experimental.ExperimentalFeatureType;
import au.com.melvefen.payattable.core.global.OMPayStatics;
import au.com.melvefen.payattable.core.persistence.OMPrefs;
import au.com.melvefen.payattable.core.splitbill.SplitBillType;
import au.com.melvefen.payattable.core.state.StateManager;
import au.com.melvefen.payattable.core.util.AccountHelper;
import au.com.melvefen.payattable.core.util.FormattingUtil;
import au.com.melvefen.payattable.local.database.DBPersistenceHelper;
import au.com.melvefen.payattable.local.database.account.DBAccount;
import au.com.melvefen.payattable.payflow.accountdetail.splitbill.AbstractSplitBillResponder;
import au.com.melvefen.payattable.payflow.accountdetail.splitbill.AmountSplitBillResponder;
import au.com.melvefen.payattable.payflow.accountdetail.splitbill.ItemSplitBillResponder;
import au.com.melvefen.payattable.payflow.accountdetail.splitbill.PatronSplitBillResponder;
import au.com.melvefen.payattable.payflow.accountdetail.splitbill.PercentageSplitBillResponder;
import au.com.melvefen.payattable.payflow.accountdetail.splitbill.SplitBillTypeResponder;
import au.com.jaltavo.xmlintegration.payattable.PaTAccount;

import java.math.BigDecimal;

public class AccountDetailFooterHandler implements View.OnClickListener,
                                                   DialogInterface.OnDismissListener {

    private PaTAccount account;
    private DBAccount dbAccount;
    private final OMPrefs prefs;
    private final AccountDetailActivity activity;
    private Button continueButton;
    private Button splitBillButton;
    private AbstractSplitBillResponder splitBillResponder;
    private SplitBillTypeResponder splitBillTypeResponder;
    private AccountDetailTipResponder tipResponder;
    /**
     * Shared by every instance: a split-button click sets it true and a continue click sets it
     * false. It is read through getIsSplit and cleared by removeSplit.
     */
    private static boolean isSplit;
    /**
     * True while a split is applied to the buttons. It decides whether the next split-button click
     * clears the split or opens the split type chooser.
     */
    private boolean gotSplit;

    public PaTAccount getAccount() {
        return account;
    }

    public AccountDetailFooterHandler(AccountDetailActivity activity, PaTAccount account, OMPrefs prefs) {
        this.activity = activity;
        this.account = account;
        // Looked up once from the account given here; reset replaces account but leaves this value
        // as it was.
        this.dbAccount = DBPersistenceHelper.getDBAccount(account);
        this.prefs = prefs;
    }

    public static boolean getIsSplit() {
        return isSplit;
    }

    public static void removeSplit() {
        isSplit = false;
    }

    public void init() {
        initLabels();
        initButtonPanel();
    }

    public DBAccount getDbAccount() {
        return dbAccount;
    }

    private void initLabels() {
        // The total label shows the account total less this surcharge, so a total of 52.00 with a
        // surcharge of 2.00 reads 50.00. The surcharge row itself is shown only when the
        // experimental flag is active.
        final BigDecimal surcharge = AccountHelper.getSurcharge(account);

        ((TextView) activity.findViewById(R.id.account_detail_accountBalance))
                .setText(String.format("%s%s",
                                       activity.getString(R.string.dollarSign),
                                       FormattingUtil.decimalToString(account.getDue())));

        ((TextView) activity.findViewById(R.id.account_detail_accountTotal))
                .setText(String.format("%s%s",
                                       activity.getString(R.string.dollarSign),
                                       FormattingUtil.decimalToString(account.getTotal().subtract(surcharge))));


        if (ExperimentalFeature.isActive(ExperimentalFeatureType.SHOW_SURCHARGES_ON_ACC_DETAIL)) {
            ((TextView) activity.findViewById(R.id.account_detail_surchargeTotal))
                    .setText(String.format("%s%s",
                                           activity.getString(R.string.dollarSign),
                                           FormattingUtil.decimalToString(surcharge)));

            activity.findViewById(R.id.surchargeLayout)
                    .setVisibility(View.VISIBLE);
        }
    }

    private void initButtonPanel() {

        // Only one of the two button panels is made visible. splitBillButton is assigned only in
        // the split-bill branch, so it stays null when splitting is off.
        if (prefs.isSplitBillEnabled()) {
            activity.findViewById(R.id.account_detail_buttonStubSplitBill)
                    .setVisibility(View.VISIBLE);
            splitBillButton = activity.findViewById(R.id.account_detail_splitBill);
            splitBillButton.setOnClickListener(this);
        } else {
            activity.findViewById(R.id.account_detail_buttonStub)
                    .setVisibility(View.VISIBLE);
        }

        continueButton = activity.findViewById(R.id.account_detail_continue);
        continueButton.setOnClickListener(this);

        // Without tipping, continue goes straight to payment with a zero tip, so the button is
        // labelled as confirming payment.
        if (!prefs.isTippingEnabled()) {
            continueButton.setText(R.string.confirmPay);
        }
    }

    @Override
    public void onClick(View view) {
        // A click is dropped when getButtonSpammed returns true for the stored last click time.
        // Otherwise the time is updated first, so the next click is measured against this one.
        if (!OMPayStatics.getButtonSpammed(OMPayStatics.mLastClickTime)) {
            OMPayStatics.mLastClickTime = SystemClock.elapsedRealtime();
            if (view == continueButton) {
                isSplit = false;
                onContinue();
            } else if (view == splitBillButton) {
                isSplit = true;
                onSplitBill();
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Only the split responder's own dialog is handled here, and its nominated amount decides
        // the outcome.
        if (dialog == splitBillResponder.getDialog()) {
            BigDecimal amountToPay = splitBillResponder.getNominatedPaymentAmount();

            // compareTo ignores scale, so 45.5 and 45.50 count as equal. Nominating the whole
            // amount due shows the split error instead of applying a split.
            if(amountToPay.compareTo(account.getDue()) == 0){
                createErrorDialog(activity);
            } else {
                gotSplit = true;
                splitBillButton.setText(R.string.clearSplit);
                continueButton.setText(String.format("%s %s%s", activity.getString(R.string.pay), activity.getString(R.string.dollarSign), FormattingUtil.decimalToString(amountToPay)));
            }
        }
    }

    public void createErrorDialog(OMBaseActivity activity) {
        // The error dialog is posted to the UI thread and shown only if the activity's root view
        // is still on screen.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activity.getWindow().getDecorView().getRootView().isShown()) {

                    OMPayStatics.showSplitBillError(activity);
                }
            }
        });
    }

    public void itemsSplit(){
        // A null or empty item list means nothing was picked, so any split is cleared. Otherwise
        // the continue button shows the item split amount from StateManager.
        if(StateManager.INSTANCE.getItemsToPay() == null || StateManager.INSTANCE.getItemsToPay().isEmpty()) {
            clearSplit();
        } else{
            gotSplit = true;
            splitBillButton.setText(R.string.clearSplit);
            BigDecimal itemTotal = StateManager.INSTANCE.getItemSplitAmount();

            continueButton.setText(String.format("%s %s%s", activity.getString(R.string.pay), activity.getString(R.string.dollarSign), FormattingUtil.decimalToString(itemTotal)));
        }
    }

    public AmountSplitBillResponder createAmountSplitBill(SplitBillType type) {
        return new AmountSplitBillResponder(activity, this, account, type);
    }

    public PercentageSplitBillResponder createPercentageSplitBill(SplitBillType type) {
        return new PercentageSplitBillResponder(activity, this, account, type);
    }

    public PatronSplitBillResponder createPatronSplitBill(SplitBillType type){
        return new PatronSplitBillResponder(activity, this, account, type);
    }

    public ItemSplitBillResponder createItemSplitBill(SplitBillType type) {
        return new ItemSplitBillResponder(activity, this, account, type);
    }

    /**
     * Any previous responder is reset and dropped before a new one of the requested type is built,
     * so only one split responder is held at a time.
     */
    public void startSplitBill(SplitBillType type) {

        if (splitBillResponder != null) {
            splitBillResponder.reset();
            splitBillResponder = null;
        }

        switch (type) {
            case SPLIT_BY_AMOUNT:
                splitBillResponder = createAmountSplitBill(type);
                break;
            case SPLIT_BY_PERCENTAGE:
                splitBillResponder = createPercentageSplitBill(type);
                break;
            case SPLIT_BY_PATRONS:
                splitBillResponder = createPatronSplitBill(type);
                break;
            case SPLIT_BY_ITEM:
                splitBillResponder = createItemSplitBill(type);
                break;
        }

        splitBillResponder.start();
        splitBillResponder.reset();
    }

    public void startTip() {

        // Created on each start, as its preset tip amounts are computed in its constructor from the
        // amount to pay at that moment. The custom tip starts at 0.00.
        tipResponder = new AccountDetailTipResponder(activity,
                                            account,
                                            BigDecimal.valueOf(0).setScale(2));
        tipResponder.start();
    }

    public void startSplitBillType() {

        // The type chooser is created once and reused, with its progress text reloaded before each
        // start. If createResponder returns null, a split by amount starts directly.
        if (splitBillTypeResponder == null) {
            splitBillTypeResponder = SplitBillTypeResponder.createResponder(activity, account, this);
        }

        if (splitBillTypeResponder != null) {
            splitBillTypeResponder.reloadProgressText(activity, account, this);
            splitBillTypeResponder.start();
        } else {
            startSplitBill(SplitBillType.SPLIT_BY_AMOUNT);
        }
    }

    /**
     * Takes a refreshed account. Everything after the assignment runs only with split-bill
     * enabled, which is also the only case in which initButtonPanel assigned splitBillButton.
     */
    void reset(PaTAccount account) {
        this.account = account;
        if (prefs.isSplitBillEnabled()) {
            splitBillButton.setText(R.string.splitBill);
            continueButton.setText(prefs.isTippingEnabled() ? R.string.continue_ : R.string.confirmPay);
            ((TextView) activity.findViewById(R.id.account_detail_accountBalance))
                    .setText(String.format("%s%s",
                            activity.getString(R.string.dollarSign),
                            FormattingUtil.decimalToString(account.getDue())));

            if (splitBillResponder != null) {
                // The existing split responder is rebased on the new amount due and amount paid
                // rather than rebuilt.
                splitBillResponder.reset(account.getDue(), account.getPaid());
            }
            gotSplit = false;
        }
    }

    /**
     * Picks the amount in priority order. A non-empty item selection gives the item split amount;
     * next comes a split responder's nominated amount. Otherwise, or when that amount is null, it
     * returns the full amount due.
     */
    private BigDecimal getAmountToPay() {
        if (!StateManager.INSTANCE.getItemsToPay().isEmpty()) {
            return StateManager.INSTANCE.getItemSplitAmount();
        }

        if (splitBillResponder != null) {
            if (splitBillResponder.getNominatedPaymentAmount() == null) {
                return account.getDue();
            } else {
                return splitBillResponder.getNominatedPaymentAmount();
            }
        } else {
            // With no split responder, the payment is recorded as a split by amount before the
            // full amount due is returned.
            StateManager.INSTANCE.setLastSplitBillType(SplitBillType.SPLIT_BY_AMOUNT);
            return account.getDue();
        }
    }

    private void onContinue() {
        // The amount must be stored before the tip sheet is built, because the tip responder reads
        // it from StateManager to price its preset tips.
        StateManager.INSTANCE.setAmountToPay(getAmountToPay());
        if (!prefs.isTippingEnabled()) {
            activity.getPaymentHandler().startPayment(activity, BigDecimal.ZERO);
        } else {
            startTip();
        }
    }

    /**
     * Puts both buttons back to their unsplit labels, resets the split responder if there is one
     * and empties the item selection in StateManager before resetting the activity's adapter.
     */
    public void clearSplit() {
        splitBillButton.setText(R.string.splitBill);
        continueButton.setText(prefs.isTippingEnabled() ? R.string.continue_ : R.string.confirmPay);
        if (splitBillResponder != null) {
            splitBillResponder.reset();
        }
        gotSplit = false;
        StateManager.INSTANCE.clearItemsToPay();
        if (activity instanceof AccountDetailActivity) {
            activity.resetAdapter();
        }
    }

    private void onSplitBill() {
        // With a split applied the button clears it; otherwise it opens the split type chooser.
        if (gotSplit) {
            clearSplit();
        } else {
            startSplitBillType();
        }
    }
}
