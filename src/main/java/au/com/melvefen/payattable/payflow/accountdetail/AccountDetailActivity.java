/*
 * Shows one account's line items with a footer handler for paying and splitting, and puts leaving
 * the screen behind a PIN check. onCreate takes the account from the ACCOUNT JSON extra or from
 * StateManager, then builds the list and labels. A result can arrive through onActivityResult or
 * as a query parameter on the intent's data URI, which onResume forwards to the parent class.
 * Server callbacks come in through updateSuccess and updateFailure. They either send an account
 * request and finish, or reload the account and rebuild the list, labels and footer on the UI
 * thread.
 */
package au.com.melvefen.payattable.payflow.accountdetail;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;

import au.com.melvefen.payattable.OMBaseActivity;
import au.com.melvefen.payattable.OMPayAtTableApplication;
import au.com.melvefen.payattable.R;
import au.com.melvefen.payattable.core.callback.OMPaTCallbackRequest;
import au.com.melvefen.payattable.core.global.OMPayStatics;
import au.com.melvefen.payattable.core.jackson.EntityFactory;
import au.com.melvefen.payattable.core.jackson.JacksonHelper;
import au.com.melvefen.payattable.core.persistence.OMPrefs;
import au.com.melvefen.payattable.core.state.StateManager;
import au.com.melvefen.payattable.core.util.Updateable;
import au.com.melvefen.payattable.payflow.ActivityFlow;
import au.com.melvefen.payattable.payflow.common.numpad.NumpadInputResponder;
import au.com.melvefen.payattable.payflow.payment.PaymentInitiatorActivity;
import au.com.melvefen.payattable.payflow.pinentry.AuthoriseUserCallback;
import au.com.melvefen.payattable.payflow.receipt.ReceiptPromptActivity;
import au.com.melvefen.payattable.paymentprovider.PaymentProviderHelper;
import au.com.jaltavo.xmlintegration.payattable.PaTAccount;
import au.com.jaltavo.xmlintegration.payattable.PaTAccountItem;
import au.com.jaltavo.xmlintegration.payattable.PaTAccountRequest;
import au.com.jaltavo.xmlintegration.payattable.PaTUser;

import java.math.BigDecimal;
import java.util.List;

public class AccountDetailActivity extends PaymentInitiatorActivity implements View.OnClickListener, DialogInterface.OnClickListener, Updateable {

    /**
     * The account on screen. It is reloaded from StateManager on resume when items are queued and
     * after a clear-stack result, and it is replaced by a fetched account in updateSuccess.
     */
    protected PaTAccount account;
    protected AccountDetailFooterHandler footerHandler;
    protected OMPrefs prefs;
    /**
     * The list the adapter shows, with zero-priced items already removed when they are hidden.
     * resetAdapter reuses it without filtering again.
     */
    List<PaTAccountItem> accItemList;
    /**
     * Created on the first back-button press and reused afterwards, so the same PIN dialog is
     * shown each time.
     */
    private NumpadInputResponder pinEntryResponder;
    private ImageButton backButton;
    private ListView itemTable;
    private ListView lineItemList;

    private void setUserLabel() {
        TextView empLabel = findViewById(R.id.accountdetail_currentUserLabel);
        if (StateManager.INSTANCE.getUser() != null) {
            empLabel.setText(StateManager.INSTANCE.getUser().getName());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Intent i = this.getIntent();
        // The result query parameter on a data URI is recorded and passed to the parent's
        // onActivityResult with request code -1. Only the exact text Successful counts as
        // RESULT_OK, so a missing parameter or any other value becomes RESULT_CANCELED.
        if (i != null && i.getData() != null) {
            Uri data = i.getData();
            if (data != null) {
                String result = data.getQueryParameter("result");
                setLastResponse(result);
                super.onActivityResult(-1, "Successful".equals(result) ? Activity.RESULT_OK : Activity.RESULT_CANCELED, i);
            }
        }

        setUserLabel();
        // Resets the shared click timestamp that both onClick handlers pass to getButtonSpammed.
        OMPayStatics.mLastClickTime = 0;
        if (!StateManager.INSTANCE.getItemsToPay().isEmpty()) {
            // Items were selected for payment: reload the current account and clear the split
            account = StateManager.INSTANCE.getCurrentAccount();
            footerHandler.clearSplit();
        }

        // Split state is static on AccountDetailFooterHandler, so it is read from the class rather
        // than from this footerHandler instance.
        if (AccountDetailFooterHandler.getIsSplit()) {
            footerHandler.startSplitBillType();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_detail);

        setUserLabel();

        PaymentProviderHelper.getPaymentProvider(getApplicationContext()).startHardware(this);

        Intent i = this.getIntent();
        String data = i.getStringExtra("ACCOUNT");
        account = JacksonHelper.entityFromJson(PaTAccount.class, data);
        if (account == null) {// No account passed in, fall back to the one held by the StateManager.
            account = StateManager.INSTANCE.getCurrentAccount();
        }
        // prefs is created before the footer handler and initLabels, which both use it. The footer
        // handler is created before initButtonsAndListView, which hands it to the list adapter.
        prefs = new OMPrefs(this);

        lineItemList = this.findViewById(R.id.account_detail_listitemList);

        //Handlers
        footerHandler = new AccountDetailFooterHandler(this, account, prefs);
        footerHandler.init();

        initButtonsAndListView();
        initLabels();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OMPaTCallbackRequest.dismissProgress();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only this request and result pair resets the screen, reloading the account from
        // StateManager and resetting the footer to it. Every other result goes to the parent
        // class.
        if (requestCode == ActivityFlow.REQUEST_CLEAR_STACK && resultCode == ActivityFlow.RESULT_CLEAR_STACK_TRUE) {
            account = StateManager.INSTANCE.getCurrentAccount();
            footerHandler.reset(account);
        } else {
            super.onActivityResult(requestCode, resultCode, data);

        }
    }

    protected void initButtonsAndListView() {
        // Queued items are cleared each time the list is rebuilt, so selections from an earlier
        // build do not carry over.
        StateManager.INSTANCE.clearItemsToPay();

        this.accItemList = account.getItems();
        // Zero-priced items are hidden unless StateManager says to show them. compareTo ignores
        // BigDecimal scale, so a price of 0.00 counts as zero just as 0 does.
        if (!StateManager.INSTANCE.isShowZeroDollarItems()) {
            //Remove zero dollar items if we need to.
            accItemList.removeIf(item -> item.getPrice().compareTo(BigDecimal.ZERO) == 0);
        }

        //Add items to list view
        AccountListItemAdapter adapter = new AccountListItemAdapter(this, accItemList, footerHandler);
        lineItemList.setAdapter(adapter);
        // The list is sized from the screen. On a 1080 by 1920 display it gets 1080 * 0.90 = 972
        // by 1920 * 0.465 = 892 pixels, because the cast truncates 892.8.
        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.90);

        int height = (int) (getResources().getDisplayMetrics().heightPixels * 0.465);
        lineItemList.setLayoutParams(new LinearLayout.LayoutParams(width, height));

        //Buttons
        backButton = this.findViewById(R.id.account_detail_backButton);
        backButton.setOnClickListener(this);
    }

    /**
     * Clears the queued items and rebuilds the adapter over the same filtered list, without
     * reloading the account.
     */
    public void resetAdapter() {
        StateManager.INSTANCE.clearItemsToPay();
        lineItemList.setAdapter(new AccountListItemAdapter(this, accItemList, footerHandler));
    }

    protected void initLabels() {
        //Labels
        AppCompatTextView venueLabel = this.findViewById(R.id.account_detail_venueName);
        venueLabel.setText(this.prefs.getVenueName());

        TextView accountLabel = this.findViewById(R.id.account_detail_accountLabel);
        String label;
        // Only TABLE accounts that have a customer show the customer's name: label 12 with
        // customer Guest becomes "12 (Guest)". Every other account shows the bare label.
        if (account.getCustomer() != null && account.getAccountType().equals("TABLE")) {
            label = account.getLabel() + " (" + account.getCustomer().getName() + ")";
        } else {
            label = account.getLabel();
        }
        accountLabel.setText(label);

    }

    @Override
    public void onClick(View view) {
        // A tap too close to the previous one is dropped, and the timestamp is updated only for
        // taps that pass.
        if (OMPayStatics.getButtonSpammed(OMPayStatics.mLastClickTime)) {
            return;
        }
        OMPayStatics.mLastClickTime = SystemClock.elapsedRealtime();

        if (view == backButton) {
            if (pinEntryResponder == null) {
                AlertDialog d = new AlertDialog.Builder(this)
                        .setTitle(R.string.enterPin)
                        .setView(R.layout.layout_numpad_entry)
                        .setPositiveButton(R.string.ok, this)
                        .setNegativeButton(R.string.cancel, this)
                        .show();
                pinEntryResponder = new NumpadInputResponder(d);
            } else {
                pinEntryResponder.getDialog().show();
            }
        }

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (OMPayStatics.getButtonSpammed(OMPayStatics.mLastClickTime)) {
            return;
        }
        // Any split is removed as soon as a dialog button passes the click check, whether it is OK
        // or Cancel and whatever PIN was typed.
        AccountDetailFooterHandler.removeSplit();
        // The input is compared against two forms of the PIN: the stored PIN string, or the
        // numeric PIN as text when no string is set.
        String currentPin = StateManager.INSTANCE.getUser().getPinString();
        if (currentPin == null) {
            currentPin = StateManager.INSTANCE.getUser().getPin().toString();
        }
        OMPayStatics.mLastClickTime = SystemClock.elapsedRealtime();
        if (dialog == pinEntryResponder.getDialog()) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                String currentInput = pinEntryResponder.getInput();
                // If either form matches locally, the server is not asked: an account request is
                // sent to lockAccount with an UnlockAccountCallback and the screen finishes.
                // Otherwise a non-empty input goes to the server to authorise, and an empty one
                // only shows a toast.
                if (String.valueOf(StateManager.INSTANCE.getUser().getPin()).equals(currentInput) || currentPin.equals(currentInput)) {

                    // The request is built from StateManager's current account and user, not from
                    // this screen's account field.
                    PaTAccountRequest req = EntityFactory.createAccountRequest(false, StateManager.INSTANCE.getCurrentAccount().getAccountId(), StateManager.INSTANCE.getUser().getUserId());
                    UnlockAccountCallback callback = new UnlockAccountCallback(req);
                    StateManager.INSTANCE.getWebClient().lockAccount(req, callback);
                    finish();
                } else {
                    //User has entered incorrect or empty PIN, make sure they have entered a pin
                    if (pinEntryResponder.getInput() != null && !pinEntryResponder.getInput().equals("")) {
                        // Let the server authorise the entered PIN.
                        StateManager.INSTANCE.getWebClient().authoriseUser(pinEntryResponder.getInput(), new AuthoriseUserCallback(this));
                    } else {
                        Toast.makeText(this, R.string.error_incorrectPin, Toast.LENGTH_SHORT).show();
                    }
                }
            }
            // The input is cleared after either button on the PIN dialog, so the reused dialog
            // opens empty.
            pinEntryResponder.clearInput();
        }

    }

    @Override
    public Class<? extends OMBaseActivity> getNextActivity() {
        // ActivityFlow puts TipActivity after this screen, but this method returns
        // ReceiptPromptActivity.
        return ReceiptPromptActivity.class;
    }

    @Override
    public void updateSuccess(Class<?> type, Object result) {
        // A null result is ignored. A PaTUser result takes the same lock request and finish path
        // as a local PIN match, and any other result is stored as the current account.
        if (result != null) {
            if (result instanceof PaTUser) {
                PaTAccountRequest req = EntityFactory.createAccountRequest(false, StateManager.INSTANCE.getCurrentAccount().getAccountId(), StateManager.INSTANCE.getUser().getUserId());
                UnlockAccountCallback callback = new UnlockAccountCallback(req);
                StateManager.INSTANCE.getWebClient().lockAccount(req, callback);
                finish();
            } else {
                StateManager.INSTANCE.setCurrentAccount((PaTAccount) result);
                this.account = (PaTAccount) result;
                // The rebuild is posted with runOnUiThread so the view changes run on the main
                // thread, whichever thread delivered the result. The footer is reset to the new
                // account after the list and labels are rebuilt.
                AccountDetailActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        initButtonsAndListView();
                        initLabels();
                        if (footerHandler != null) {
                            footerHandler.reset(account);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void updateFailure(Class<?> type, final Object failureResult) {
        // On the UI thread, the failure is logged and shown as a short toast using its toString
        // text.
        this.runOnUiThread(new Runnable() {
            public void run() {
                OMPayAtTableApplication.logError("Error returned in AccountDetailActivity, " + failureResult.toString());
                Toast.makeText(AccountDetailActivity.this, failureResult.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
