/*
 * Collects a merchant ID and username, saves them, and asks the configured payment provider to
 * authorise against FastPay. The reply comes back through onActivityResult. A success code stores
 * the authentication key and device IMEI, which completes the four preferences that
 * alreadyConfigured checks, and then opens PIN entry. Any other outcome clears the merchant ID and
 * username again. The form stays locked from the moment authorise is called until a result has
 * been handled.
 */
package au.com.melvefen.payattable.paymentprovider.anz;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import au.com.melvefen.payattable.OMBaseActivity;
import au.com.melvefen.payattable.R;
import au.com.melvefen.payattable.core.persistence.OMPrefs;
import au.com.melvefen.payattable.payflow.pinentry.PinEntryActivity;
import au.com.melvefen.payattable.paymentprovider.PaymentProviderHelper;

public class ANZBladePayAuthActivity extends OMBaseActivity implements View.OnClickListener {

    private Button startAuth;
    private Button back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_anz_auth);

        startAuth = (Button)findViewById(R.id.auth_startAuth);
        startAuth.setOnClickListener(this);
        back = (Button)findViewById(R.id.auth_back);
        back.setOnClickListener(this);

        // Back is made visible and enabled here only when all four preferences are already set;
        // otherwise it keeps whatever state the layout gives it.
        if(alreadyConfigured()) {
            back.setVisibility(View.VISIBLE);
            back.setEnabled(true);
        }
    }

    @Override
    public void onClick(View v) {
        if(v == startAuth) {
            startAuth();
        } else if(v == back) {
            finish();
        }
    }

    /**
     * Makes the same four non-null checks as ANZBladePayConfigurator.isConfigured. Keep the two in
     * step, or this screen and the setup check will disagree about whether the device is
     * configured.
     */
    private boolean alreadyConfigured() {
        OMPrefs prefs = new OMPrefs(getApplicationContext());
        return  prefs.getMerchantId() != null &&
                prefs.getMerchantUsername() != null &&
                prefs.getPaymentAuthKey() != null &&
                prefs.getDeviceImei() != null;
    }

    private void startAuth() {
        EditText merchantIdField = (EditText)findViewById(R.id.auth_entry_merch_id);
        String merchantId = merchantIdField.getText().toString();

        EditText merchantUserField = (EditText)findViewById(R.id.auth_entry_merch_user);
        String merchantUser = merchantUserField.getText().toString();

        // An empty ID or username stops here with a toast, before anything is saved or the form is
        // locked.
        if(merchantId == null || merchantId.isEmpty() || merchantUser == null || merchantUser.isEmpty()) {
            Toast.makeText(ANZBladePayAuthActivity.this, R.string.error_invalidMerchantInput, Toast.LENGTH_SHORT).show();
            return;
        }

        toggleUILock(true);
        // Merchant ID and username must be saved before authorise is called, because
        // ANZIntentFactory.createAuthIntent reads them back from OMPrefs when it builds the
        // request.
        OMPrefs prefs = new OMPrefs(this);
        prefs.setMerchantId(merchantId);
        prefs.setMerchantUsername(merchantUser);
        // Passing this activity makes FastPay's reply arrive in this class's onActivityResult. The
        // provider starts it with request code 0, which is not checked there.
        PaymentProviderHelper
                .getPaymentProvider(getApplicationContext())
                .authorise(ANZBladePayAuthActivity.this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK undoes the saved merchant details, so the device does
        // not count as configured.
        if(resultCode == RESULT_OK) {
            // The reply's result bundle is copied into a new Bundle before it is read.
            Bundle resultBundle = new Bundle(data.getBundleExtra(ANZConstants.Common.RESULT_BUNDLE));
            handleAuthResult(resultBundle);
        } else {
            OMPrefs prefs = new OMPrefs(this);
            prefs.setMerchantId(null);
            prefs.setMerchantUsername(null);
            Toast.makeText(this, R.string.error_unexpected, Toast.LENGTH_SHORT).show();
        }
        toggleUILock(false);
    }


    private void handleAuthResult(Bundle result) {
        OMPrefs prefs = new OMPrefs(this);

        String resultCode = result.getString(ANZConstants.Common.RESULT_CODE);

        // Authorisation uses "00" for success, unlike the payment flow's "01". The key and IMEI
        // saved here are the last two of the four values that alreadyConfigured needs.
        if(ANZConstants.Auth.RESULT_CODE_SUCCESS.equals(resultCode)) {
            prefs.setPaymentAuthKey(result.getString(ANZConstants.Common.AUTHENTICATION_KEY));
            prefs.setDeviceImei(result.getString(ANZConstants.Common.IMEI));

            // This activity is not finished, so it stays beneath PIN entry on the back stack.
            startActivity(new Intent(this, PinEntryActivity.class));
        } else if(ANZConstants.Auth.RESULT_CODE_ERROR.equals(resultCode)) {
            prefs.setMerchantId(null);
            prefs.setMerchantUsername(null);

            // The toast and log need the error bundle. Without it the merchant details are still
            // cleared, but nothing is shown to the user.
            Bundle errorBundle = result.getBundle(ANZConstants.Error.ERROR_BUNDLE);
            if(errorBundle != null) {
                String errorDescription = errorBundle.getString(ANZConstants.Error.ERROR_DESCRIPTION);
                Toast.makeText(this, "Authorisation has failed: " + errorDescription, Toast.LENGTH_LONG).show();
                Log.w(getClass().getSimpleName(), "Authorisation error has occurred: " + errorDescription);
            }
        } else {
            prefs.setMerchantId(null);
            prefs.setMerchantUsername(null);
            Toast.makeText(this, R.string.error_unexpected, Toast.LENGTH_SHORT).show();
        }
        toggleUILock(false);
    }

    /**
     * Disables both buttons and both entry fields while lock is true, so a second authorisation
     * cannot be started while one is pending.
     */
    private void toggleUILock(boolean lock) {
        startAuth.setEnabled(!lock);
        back.setEnabled(!lock);
        findViewById(R.id.auth_entry_merch_id).setEnabled(!lock);
        findViewById(R.id.auth_entry_merch_user).setEnabled(!lock);
    }
}
