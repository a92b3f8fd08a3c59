/*
 * Starts the app with the provider set to ANZ and follows an unauthorised device from start-up
 * through ANZBladePayAuthActivity to PIN entry. The test types the merchant details, checks that
 * an empty merchant id is refused, and then reads the FastPay auth intent that the activity starts
 * for a result. It answers with AnzFastPayApp and checks that the returned key and IMEI and the
 * typed merchant details are stored in OMPrefs before PIN entry opens.
 */
package au.com.melvefen.payattable.paymentprovider.anz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import au.com.melvefen.payattable.AppTestBase;
import au.com.melvefen.payattable.R;
import au.com.melvefen.payattable.core.persistence.OMPrefs;
import au.com.melvefen.payattable.core.setup.AppSetupActivity;
import au.com.melvefen.payattable.payflow.pinentry.PinEntryActivity;
import standin.apps.AnzFastPayApp;

public class ANZBladePayAuthTest extends AppTestBase {

    @Override
    protected String provider() {
        return "ANZ";
    }

    /** J27: an unauthorised ANZ device asks for the merchant at start, FastPay authorises it, then PIN entry. */
    @Test
    public void merchantIsAuthorisedWithFastPayAndPinEntryOpens() {
        Activity auth = next(Robolectric.buildActivity(AppSetupActivity.class).setup().get());
        assertEquals(ANZBladePayAuthActivity.class, auth.getClass());
        // Clearing the start-up's earlier launches means the checks below see only what the auth
        // screen starts.
        shadowOf(auth).clearNextStartedActivities();
        EditText merchantId = auth.findViewById(R.id.auth_entry_merch_id);
        EditText merchantUser = auth.findViewById(R.id.auth_entry_merch_user);

        // With a user name but no merchant id, starting auth shows the invalid-input toast and
        // launches nothing.
        merchantUser.setText("standin-cafe");
        click(auth, R.id.auth_startAuth);
        assertEquals(auth.getString(R.string.error_invalidMerchantInput), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(auth).getNextStartedActivityForResult());

        merchantId.setText("61000077");
        click(auth, R.id.auth_startAuth);
        ShadowActivity.IntentForResult fastPay = shadowOf(auth).getNextStartedActivityForResult();
        Bundle asked = fastPay.intent.getBundleExtra(ANZConstants.Common.EXTRA_NAME);
        // The auth request carries the auth launch type and the typed merchant id.
        assertEquals(ANZConstants.LaunchType.TYPE_AUTH, asked.getString(ANZConstants.Common.LAUNCH_TYPE));
        assertEquals("61000077", asked.getString(ANZConstants.Common.MERCHANT_ID));

        Intent reply = AnzFastPayApp.handle(fastPay.intent);
        // receiveResult hands FastPay's reply to the auth screen as its activity result, which
        // stores the details and opens PIN entry.
        shadowOf(auth).receiveResult(fastPay.intent, Activity.RESULT_OK, reply);
        OMPrefs prefs = new OMPrefs(auth);
        Bundle answer = reply.getBundleExtra(ANZConstants.Common.RESULT_BUNDLE);
        assertEquals(answer.getString(ANZConstants.Common.AUTHENTICATION_KEY), prefs.getPaymentAuthKey());
        assertEquals(answer.getString(ANZConstants.Common.IMEI), prefs.getDeviceImei());
        assertEquals("61000077", prefs.getMerchantId());
        assertEquals("standin-cafe", prefs.getMerchantUsername());
        assertEquals(PinEntryActivity.class, next(auth).getClass());
    }
}
