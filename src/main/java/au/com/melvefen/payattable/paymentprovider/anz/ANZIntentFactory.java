/*
 * Builds the intents that hand work to the FastPay app, each carrying a Bundle under EXTRA_NAME.
 * The authorisation, sale and last-transaction intents name FastPay's activity explicitly and
 * differ in launch type and fields. The hardware intent instead names a service action restricted
 * to FastPay's package. Every method reads merchant details and keys from OMPrefs at call time and
 * fetches the API key through PaymentProviderHelper, so preferences must be saved before an intent
 * is built.
 */
package au.com.melvefen.payattable.paymentprovider.anz;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import au.com.melvefen.payattable.core.persistence.OMPrefs;
import au.com.melvefen.payattable.paymentprovider.PaymentProviderHelper;

public final class ANZIntentFactory {
    /**
     * Carries no authentication key or IMEI; a successful authorisation supplies both.
     */
    public static Intent createAuthIntent(Context context) {
        OMPrefs prefs = new OMPrefs(context);

        Bundle bundle = new Bundle();
        bundle.putString(ANZConstants.Common.LAUNCH_TYPE, ANZConstants.LaunchType.TYPE_AUTH);
        bundle.putString(ANZConstants.Common.APPLICATION_KEY, PaymentProviderHelper
                        .getPaymentProvider(context).getAPIKey());
        bundle.putString(ANZConstants.Common.MERCHANT_ID, prefs.getMerchantId());
        bundle.putString(ANZConstants.Common.MERCHANT_USERNAME, prefs.getMerchantUsername());

        return new Intent().setClassName(ANZConstants.Common.APP_URL, ANZConstants.Common.APP_CLASS)
                .putExtra(ANZConstants.Common.EXTRA_NAME, bundle);
    }

    /**
     * Has no launch type. The service is chosen by the PEBBLE_START action within FastPay's
     * package, and NAMESPACE passes this app's package name.
     */
    public static Intent createPebbleInitIntent(Context context) {
        OMPrefs prefs = new OMPrefs(context);

        Bundle bundle = new Bundle();
        bundle.putString(ANZConstants.Common.APPLICATION_KEY, PaymentProviderHelper
                .getPaymentProvider(context).getAPIKey());
        bundle.putString(ANZConstants.Common.MERCHANT_ID, prefs.getMerchantId());
        bundle.putString(ANZConstants.Common.MERCHANT_USERNAME, prefs.getMerchantUsername());
        bundle.putString(ANZConstants.Common.AUTHENTICATION_KEY, prefs.getPaymentAuthKey());
        bundle.putString(ANZConstants.Common.NAMESPACE, context.getPackageName());

        return new Intent(ANZConstants.Common.PEBBLE_START)
                .setPackage(ANZConstants.Common.APP_URL)
                .putExtra(ANZConstants.Common.EXTRA_NAME, bundle);
    }

    /**
     * The only request that sends the device IMEI and the customer and receipt options from the
     * summary.
     */
    public static Intent createSaleIntent(Context context, ANZPaymentSummary summary) {
        OMPrefs prefs = new OMPrefs(context);

        Bundle bundle = new Bundle();
        bundle.putString(ANZConstants.Common.LAUNCH_TYPE, ANZConstants.LaunchType.TYPE_PAYMENT);
        bundle.putString(ANZConstants.Common.APPLICATION_KEY, PaymentProviderHelper
                        .getPaymentProvider(context).getAPIKey());
        bundle.putString(ANZConstants.Common.MERCHANT_ID, prefs.getMerchantId());
        bundle.putString(ANZConstants.Common.AUTHENTICATION_KEY, prefs.getPaymentAuthKey());
        bundle.putString(ANZConstants.Common.MERCHANT_USERNAME, prefs.getMerchantUsername());
        bundle.putString(ANZConstants.Common.IMEI, prefs.getDeviceImei());

        bundle.putString(ANZConstants.Payment.CUSTOMER_NAME, summary.getCustomerName());
        // The amount goes as a long in cents, the same unit that processPaymentResult reads back.
        bundle.putLong(ANZConstants.Payment.TRANSACTION_AMOUNT, summary.getTransAmountInCents());
        // The wrapper's plain description text is sent, not the wrapper itself.
        bundle.putString(ANZConstants.Payment.TRANS_DESCRIPTION, summary
                .getTransDescription().getTransactionDescription());
        bundle.putString(ANZConstants.Payment.TRANS_REF_NO, summary.getTransRefNo());
        bundle.putString(ANZConstants.Payment.CUSTOMER_PHONE, summary.getPhoneNumber());
        bundle.putString(ANZConstants.Payment.CUSTOMER_EMAIL, summary.getEmailAddress());
        bundle.putBoolean(ANZConstants.Payment.IS_RECEIPT_REQUIRED, summary.isReceiptRequired());
        bundle.putBoolean(ANZConstants.Payment.SHOW_TRANS_STATUS_SCREEN, summary
                .isShowTransStatusScreen());

        return new Intent().setClassName(ANZConstants.Common.APP_URL, ANZConstants.Common.APP_CLASS)
                .putExtra(ANZConstants.Common.EXTRA_NAME, bundle);
    }

    /**
     * Sends only credentials and the launch type; the request names no particular transaction.
     */
    public static Intent createLastTransactionIntent(Context context) {
        OMPrefs prefs = new OMPrefs(context);

        Bundle bundle = new Bundle();
        bundle.putString(ANZConstants.Common.LAUNCH_TYPE, ANZConstants.LaunchType.TYPE_LAST_TRANSACTION);
        bundle.putString(ANZConstants.Common.APPLICATION_KEY, PaymentProviderHelper
                        .getPaymentProvider(context).getAPIKey());
        bundle.putString(ANZConstants.Common.MERCHANT_ID, prefs.getMerchantId());
        bundle.putString(ANZConstants.Common.MERCHANT_USERNAME, prefs.getMerchantUsername());
        bundle.putString(ANZConstants.Common.AUTHENTICATION_KEY, prefs.getPaymentAuthKey());

        return new Intent().setClassName(ANZConstants.Common.APP_URL, ANZConstants.Common.APP_CLASS)
                .putExtra(ANZConstants.Common.EXTRA_NAME, bundle);
    }
}
