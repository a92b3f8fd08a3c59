/*
 * Always answers isConfigured with true and does no work in start, so Adyen needs no setup step
 * from this class.
 */
package au.com.melvefen.payattable.paymentprovider.adyen;

import android.content.Context;

import au.com.melvefen.payattable.core.setup.Configurator;

/**
 * Handles starting up the Adyen device.
 */
public class AdyenConfigurator implements Configurator {

    private final Context context;

    AdyenConfigurator(Context context) {
        this.context = context;
    }

    @Override
    public boolean isConfigured() {
        return true;
    }

    @Override
    public void start() {
        // Nothing to do
    }

}
