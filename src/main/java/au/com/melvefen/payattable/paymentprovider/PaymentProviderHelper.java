/*
 * Chooses and caches the one PaymentProvider the app uses: the first getPaymentProvider call reads
 * the provider name from OMPrefs and builds the matching implementation, and later calls return
 * that same instance.
 */
package au.com.melvefen.payattable.paymentprovider;

import android.content.Context;

import au.com.melvefen.payattable.core.persistence.OMPrefs;
import au.com.melvefen.payattable.paymentprovider.adyen.AdyenPaymentProvider;
import au.com.melvefen.payattable.paymentprovider.anz.ANZBladePayPaymentProvider;
import au.com.melvefen.payattable.paymentprovider.dummy.DummyPaymentProvider;
import au.com.melvefen.payattable.paymentprovider.linkly.LinklyPaymentProvider;
import au.com.melvefen.payattable.paymentprovider.tap2pay.Tap2PayPaymentProvider;

public class PaymentProviderHelper {

    /**
     * The provider names getPaymentProvider knows, as offered in the settings.
     */
    public static final String[] PROVIDER_NAMES = {"Adyen", "Linkly", "Dummy", "Tap2Pay", "ANZ"};

    /**
     * Static and shared by all callers; once set it is not rebuilt from preferences, so a changed
     * setting takes effect only after setProvider replaces it or the process restarts.
     */
    private static PaymentProvider provider;

    /**
     * Replaces the cached provider; passing null makes the next getPaymentProvider call build one
     * from preferences again.
     */
    public static void setProvider(PaymentProvider mockPaymentProvider) {
        PaymentProviderHelper.provider = mockPaymentProvider;
    }

    /**
     * Get the {@link PaymentProvider} to use for payments
     * @param context
     * @return the provider
     */
    public static PaymentProvider getPaymentProvider(Context context) {
        if (provider == null) {
            String providerName = new OMPrefs(context).getPaymentProvider();

            if (providerName.equals("Adyen")) {
                provider = new AdyenPaymentProvider();
            } else if (providerName.equals("Linkly")) {
                provider = new LinklyPaymentProvider();
            } else if (providerName.equals("Dummy")) {
                provider = new DummyPaymentProvider();
            } else if (providerName.equals("Tap2Pay")) {
                provider = new Tap2PayPaymentProvider();
            } else if (providerName.equals("ANZ")) {
                provider = new ANZBladePayPaymentProvider();
            } else {
                // Names match case-sensitively, so "adyen" or any name outside PROVIDER_NAMES also
                // lands here and gets the Adyen provider.
                provider = new AdyenPaymentProvider();
            }
        }
        return provider;
    }
}
