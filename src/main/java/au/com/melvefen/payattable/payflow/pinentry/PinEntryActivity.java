/*
 * Login screen that takes a numpad PIN and drives a two-step web flow. Pressing login first
 * fetches the cash drawer configuration through ValidateCashdrawerCallback. updateSuccess applies
 * that configuration to OMPayStatics, OMPrefs and StateManager, and only then authorises the
 * stored PIN through AuthoriseUserCallback, whose PaTUser result moves on in the activity flow.
 * The help button and a long press on the logo share one PIN dialog. The pinSource field, set just
 * before the dialog or request, decides what a positive dialog press and a later PaTUser result
 * do. Failures from either callback re-enable login, clear the entry and show a toast.
 */
package au.com.melvefen.payattable.payflow.pinentry;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import au.com.melvefen.payattable.OMBaseActivity;
import au.com.melvefen.payattable.OMPayAtTableApplication;
import au.com.melvefen.payattable.R;
import au.com.melvefen.payattable.core.callback.OMPaTCallbackRequest;
import au.com.melvefen.payattable.core.experimental.ExperimentalFeature;
import au.com.melvefen.payattable.core.experimental.ExperimentalFeatureType;
import au.com.melvefen.payattable.core.global.OMPayStatics;
import au.com.melvefen.payattable.core.persistence.OMPrefs;
import au.com.melvefen.payattable.core.setup.POSSettingsActivity;
import au.com.melvefen.payattable.core.state.StateManager;
import au.com.melvefen.payattable.core.util.Updateable;
import au.com.melvefen.payattable.local.database.DBPersistenceHelper;
import au.com.melvefen.payattable.payflow.ActivityFlow;
import au.com.melvefen.payattable.payflow.common.numpad.NumpadInputResponder;
import au.com.melvefen.payattable.payflow.settings.ExperimentalFeatureActivity;
import au.com.melvefen.payattable.payflow.settings.SettingsController;
import au.com.jaltavo.xmlintegration.payattable.PaTUser;

import java.util.ArrayList;

import melvefen.webresource.adyen.AdyenConfigResponse;

public class PinEntryActivity extends OMBaseActivity
        implements View.OnClickListener, DialogInterface.OnClickListener, Updateable {

    // ========================================================================================
    // Constants
    // ========================================================================================

    private final String OM_ADMIN_PASSWORD = "00110";
    /**
     * Static, so the PIN outlives the login click and is still there when callAuthUser runs after
     * the cash drawer reply; it also carries over to any later instance of this activity.
     */
    private static String lastPinAttempt = "";

    private String TABLE_LOGIN = "TABLE";
    private String SETTINGS_LOGIN = "SETTINGS";
    private String EXPERIMENTAL_LOGIN = "Experimental";
    /**
     * Records which entry point started the current PIN flow and is compared with the three
     * constants above in both onClick(DialogInterface) and updateSuccess; while it is still empty,
     * no branch matches.
     */
    private String pinSource = "";

    final String adminPassword = "777722226";

    // ========================================================================================
    // Instance variables
    // ========================================================================================

    OMPrefs prefs;

    /**
     * responder reads the on-screen numpad for table login. pinEntryResponder wraps the dialog
     * shared by the settings and experimental entries; it is built on first use and then reused.
     */
    private NumpadInputResponder responder;
    private NumpadInputResponder pinEntryResponder;

    private Button loginButton;
    private ImageButton helpButton;
    private SettingsController settings;

    private ImageView opayLogo;

    // ========================================================================================
    // OMBaseActivity overrides
    // ========================================================================================

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pin_entry);

        responder = new NumpadInputResponder(this);
        loginButton = findViewById(R.id.pin_entry_loginButton);
        loginButton.setOnClickListener(this);

        final PinEntryActivity ctx = this;

        opayLogo = findViewById(R.id.melvefen_image);
        opayLogo.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view)
            {
                // Setting the source before the dialog shows makes its positive button check the
                // experimental PIN instead of the settings one.
                pinSource = EXPERIMENTAL_LOGIN;
                // The dialog is built only once, by whichever of this handler or the help button
                // runs first; later requests just reshow it.
                if (pinEntryResponder == null)
                {
                    pinEntryResponder = new NumpadInputResponder(new AlertDialog.Builder(ctx)
                            .setTitle(R.string.enterPin)
                            .setView(R.layout.layout_numpad_entry)
                            .setPositiveButton(R.string.ok, ctx)
                            .setNegativeButton(R.string.cancel, ctx)
                            .show());
                }
                else
                {
                    pinEntryResponder.getDialog().show();
                }
                return true;
            }

        });
        helpButton = findViewById(R.id.pin_entry_helpButton);
        helpButton.setOnClickListener(this);

        prefs = new OMPrefs(this);
        // Experimental flags must be loaded here because validTip reads one of them when the cash
        // drawer config arrives.
        ExperimentalFeature.load(prefs);

        String[] permissionsNeeded = new String[] {
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE };

        // Request code 1 is not checked in onRequestPermissionsResult; the logger is refreshed
        // after the user answers, whatever the result.
        requestPermissions(permissionsNeeded, 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        OMPayAtTableApplication.refreshLogger();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // A login click disables the button until a failure or a resume, so it is re-enabled here,
        // and the numpad is cleared so an earlier PIN is not sent again.
        loginButton.setEnabled(true);

        if (responder != null) {
            responder.clearInput();
        }
    }

    // ========================================================================================
    // Private methods
    // ========================================================================================

    /**
     * Call out to PaT to log the user in.
     */
    private void callAuthUser() {
        OMPaTCallbackRequest.startProgress(this);
        // Reads the static lastPinAttempt rather than taking a parameter, because it runs from
        // updateSuccess long after the click that captured the PIN.
        StateManager.INSTANCE.getWebClient().authoriseUser(lastPinAttempt,new AuthoriseUserCallback(this));

    }

    private void callAuthAdminUser(String pin) {
        OMPaTCallbackRequest.startProgress(this);
        // Admin authorisation reuses AuthoriseUserCallback, so its PaTUser result also lands in
        // updateSuccess, where pinSource SETTINGS_LOGIN routes it to the settings screen.
        StateManager.INSTANCE.getWebClient().authoriseAdminUser(pin, new AuthoriseUserCallback(this));
    }

    // ========================================================================================
    // OnClickListener methods
    // ========================================================================================

    @Override
    public void onClick(View v) {
        // Check if user clicked login button
        if (v == loginButton)
        {
            // Pin entered?
            String pin = responder.getInput();
            // An empty numpad does nothing: no request and no message.
            if (pin != null && pin.length() > 0) {

                pinSource = TABLE_LOGIN;
                OMPayAtTableApplication.logInfo("Login attempted");
                lastPinAttempt = pin;
                // Disabled so a second login cannot start while requests are in flight;
                // updateFailure and onResume re-enable it.
                loginButton.setEnabled(false);

                // Call out to validate cashdrawer but this is only a check, we pass the pin away to be actually used.
                OMPaTCallbackRequest.startProgress(this);
                // Only the cash drawer check is sent here; the PIN itself is authorised
                // afterwards, from updateSuccess.
                StateManager.INSTANCE.getWebClient().getValidateCashdrawer(new ValidateCashdrawerCallback(this));
        }
        }
        else if (v == helpButton)
        {
            pinSource = SETTINGS_LOGIN;
            // Until the web client's settings validate, the help button goes straight to POS
            // settings without asking for a PIN.
            if (!StateManager.INSTANCE.getWebClient().validateSettings())
            {
                Intent validateIntent = new Intent(PinEntryActivity.this, POSSettingsActivity.class);
                startActivity(validateIntent);

                return;
            }

            if (pinEntryResponder == null)
            {
                // The casts rely on the view's context being this activity, which implements
                // DialogInterface.OnClickListener.
                pinEntryResponder = new NumpadInputResponder(
                        new AlertDialog.Builder(v.getContext())
                                .setTitle(R.string.enterPin)
                                .setView(R.layout.layout_numpad_entry)
                                .setPositiveButton(R.string.ok, (DialogInterface.OnClickListener) v.getContext())
                                .setNegativeButton(R.string.cancel, (DialogInterface.OnClickListener) v.getContext())
                                .show());
            }
            else
            {
                pinEntryResponder.getDialog().show();
            }
        }

    }

    // ========================================================================================
    // DialogInterface.OnClickListener methods
    // ========================================================================================

    @Override
    public void onClick(DialogInterface dialog, int which)
    {

        // Drops a dialog press that getButtonSpammed judges too soon after the last recorded time;
        // otherwise this press's time becomes the new reference.
        if(OMPayStatics.getButtonSpammed(OMPayStatics.mLastClickTime)){
            return;
        }else{
            OMPayStatics.mLastClickTime = SystemClock.elapsedRealtime();
        }

        // A negative press reaches this point but does nothing, so the dialog keeps its input for
        // the next time it is shown.
        if (dialog == pinEntryResponder.getDialog())
        {
            if (which == DialogInterface.BUTTON_POSITIVE)
            {
                if ( EXPERIMENTAL_LOGIN.equals(pinSource))
                {
                    String pin = pinEntryResponder.getInput();
                    // A wrong experimental PIN is ignored without any message.
                    if (adminPassword.equals(pin)) {
                        Intent intent = new Intent(this, ExperimentalFeatureActivity.class);
                        startActivity(intent);
                    }
                }
                else if (SETTINGS_LOGIN.equals(pinSource))
                {
                    //OM ADMIN DEFAULT PASSWORD
                    String pin = pinEntryResponder.getInput();

                    // The built-in admin PIN skips the server: a local admin user is set and
                    // settings open at once, while any other PIN goes to the server as an admin
                    // check.
                    if (OM_ADMIN_PASSWORD.equals(pin)) {
                        StateManager.INSTANCE.setUser(OMPayStatics.getAdminUser());
                        Intent intent = new Intent(this, POSSettingsActivity.class);
                        startActivity(intent);
                    } else {
                        callAuthAdminUser(pin);
                    }
                }

                // Cleared after each positive press so the reused dialog opens empty next time.
                pinEntryResponder.clearInput();
            }
        }
    }

    /**
     * Returns false for null and true for any non-zero value; zero counts as valid only while
     * ALLOW_ZERO_TIP_TO_REVERT_TO_DEFAULT is inactive, otherwise the previous value is kept.
     */
    private boolean validTip(Double tipValue)
    {
        if (tipValue == null)
            return false;

        return !tipValue.equals(0.0) || !ExperimentalFeature.isActive(ExperimentalFeatureType.ALLOW_ZERO_TIP_TO_REVERT_TO_DEFAULT);
    }

    private void adjustTips(AdyenConfigResponse configResponse)
    {
        // Example with the zero-tip flag active: defaults of 0.0, 12.5 and null leave tips one and
        // three at their current values and set tip two to 12.5.
        Double tipValue = configResponse.getTipDefaultOne();
        if (validTip(tipValue))
        {
            OMPayStatics.tipAmountOne = tipValue;
        }
        tipValue = configResponse.getTipDefaultTwo();
        if (validTip(tipValue))
        {
            OMPayStatics.tipAmountTwo = tipValue;
        }
        tipValue = configResponse.getTipDefaultThree();
        if (validTip(tipValue))
        {
            OMPayStatics.tipAmountThree = tipValue;
        }

        // If all three tips end up zero, for instance a config of 0.0, 0.0 and 0.0 with the flag
        // off, the fixed 5, 10 and 15 are used instead.
        if (OMPayStatics.tipAmountOne == 0.0 && OMPayStatics.tipAmountTwo == 0.0 && OMPayStatics.tipAmountThree == 0.0)
        {
            OMPayStatics.tipAmountOne = 5.0;
            OMPayStatics.tipAmountTwo = 10.0;
            OMPayStatics.tipAmountThree = 15.0;
        }
    }

    private void adjustTipPrompts(AdyenConfigResponse configResponse)
    {
        String prompt = configResponse.getTipDefaultOneLine();
        // A null or empty prompt keeps the current text, whereas showTipAmountValues is always
        // overwritten.
        if (prompt != null && !prompt.isEmpty())
        {
            OMPayStatics.tipAmountOnePrompt = prompt;
        }
        prompt = configResponse.getTipDefaultTwoLine();
        if (prompt != null && !prompt.isEmpty())
        {
            OMPayStatics.tipAmountTwoPrompt = prompt;
        }
        prompt = configResponse.getTipDefaultThreeLine();
        if (prompt != null && !prompt.isEmpty())
        {
            OMPayStatics.tipAmountThreePrompt = prompt;
        }
        OMPayStatics.showTipAmountValues = configResponse.getShowTipValues();
    }

    private void adjustSettings(AdyenConfigResponse configResponse)
    {
        prefs.setTippingEnabled(configResponse.getTippingEnabled());
        prefs.setItemSplitEnabled(configResponse.getItemSplitEnabled());
        prefs.setPatronSplitEnabled(configResponse.getPatronSplitEnabled());
        prefs.setSplitBillEnabled(configResponse.getSplitBillEnabled());
        // The id is stored as text in prefs and in its original form in StateManager.
        prefs.setCashdrawerId(String.valueOf(configResponse.getCashdrawerId()));
        prefs.setDeeplinkingKey(configResponse.getDeeplinkingKey());
        prefs.setMerchantId(configResponse.getMerchantID());
        prefs.setShowTipValues(configResponse.getShowTipValues());
        StateManager.INSTANCE.setCashDrawerID(configResponse.getCashdrawerId());
    }

    private void adjustEmailSettings(AdyenConfigResponse configResponse)
    {
        // A null receipt config falls back to a list holding only EMAIL; otherwise the config's
        // list replaces the fresh empty one.
        OMPayStatics.receiptsEnabled = new ArrayList<>();
        if(configResponse.getReceiptConfig() != null){
            OMPayStatics.receiptsEnabled = configResponse.getReceiptConfig();
        }else{
            OMPayStatics.receiptsEnabled.add("EMAIL");
        }
    }


    // ========================================================================================
    // Updateable methods
    // ========================================================================================

    @Override
    public void updateSuccess(final Class<?> classMethod, final Object result) {

        // OkHttp callbacks arrive off the UI thread, so the result is handled on it, and the
        // result's type decides which step of the flow comes next.
        runOnUiThread(new Runnable() {
            public void run() {
                //validate the cashdrawer and pass the pin in
                if (result instanceof AdyenConfigResponse) {
                    // The surcharge is divided by 100 before it is stored, so a value of 150 gives
                    // a rate of 1.5.
                    double surcharge = ((AdyenConfigResponse) result).getSurcharge() / 100.0;
                    String apiVersion = ((AdyenConfigResponse) result).getVersionName();

                    OMPayStatics.setGlobalSurchargeRate(surcharge);

                    if (apiVersion != null) {
                        // The version name is read as two ';'-separated parts: the first is stored
                        // as mGB_APIVersion and the second as mADY_APIVersion. A null name leaves
                        // both unchanged.
                        String[] splitApiVersion = apiVersion.split(";");
                        OMPayStatics.mGB_APIVersion = splitApiVersion[0];
                        OMPayStatics.mADY_APIVersion = splitApiVersion[1];
                    }

                    // We need to get tip data.
                    adjustTips(((AdyenConfigResponse) result));
                    adjustTipPrompts((AdyenConfigResponse) result);
                    adjustSettings((AdyenConfigResponse) result);
                    adjustEmailSettings((AdyenConfigResponse) result);

                    StateManager.INSTANCE.setShowZeroDollarItems(((AdyenConfigResponse)result).isZeroDollarItems());

                    // The whole config is applied before the user is authorised, so tips, prefs
                    // and the cash drawer id are in place before the next screen opens.
                    callAuthUser();
                } else if (result instanceof PaTUser)
                {
                    if (TABLE_LOGIN.equals(pinSource)) {
                        // AuthoriseUserCallback stores the user before reporting success, so a
                        // null here means no user was stored.
                        if (StateManager.INSTANCE.getUser() != null) {

                            // Ensure no existing outstanding accounts.
                            DBPersistenceHelper
                                    .CloseAllOutstandingAccounts();

                            // Goto the next activity in the UI Flow
                            Class nextActivity = ActivityFlow
                                    .getNextActivity(PinEntryActivity.this
                                            .getClass());
                            // Outstanding accounts are closed first; the next screen then comes
                            // from ActivityFlow for this class.
                            startActivity(new Intent(
                                    PinEntryActivity.this,
                                    nextActivity));
                        } else {
                            updateFailure(
                                    classMethod,
                                    PinEntryActivity.this.getString(R.string.error_incorrectPin));
                        }
                    }
                    else if (SETTINGS_LOGIN.equals(pinSource))
                    {

                        Intent intent = new Intent(PinEntryActivity.this, POSSettingsActivity.class);
                        startActivity(intent);
                    }
                } else
                {
                    // Any other result, including a null config from ValidateCashdrawerCallback,
                    // still goes on to user authorisation.
                    callAuthUser();
                }
            }
        });
    }

    @Override
    public void updateFailure(Class<?> classMethod, final Object failureData) {
        runOnUiThread(new Runnable() {
            public void run() {

                // Shared by both callbacks and by the null-user branch above. It undoes the login
                // click's disable and clears the numpad, but leaves the dialog's input as it is.
                loginButton.setEnabled(true);
                // Log error and show the response to the user
                responder.clearInput();

                OMPayAtTableApplication.logError("Error returned in PinEntryActivity, " + failureData.toString());
                // failureData is shown through toString, so callers pass strings or objects with
                // readable text.
                Toast.makeText(PinEntryActivity.this, failureData.toString(), Toast.LENGTH_SHORT).show();
            }
        });

    }

}
