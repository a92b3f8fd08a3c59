/*
 * Configurator for the Linkly provider: isConfigured always returns true and start does nothing.
 */
package au.com.melvefen.payattable.paymentprovider.linkly;

import android.content.Context;

import au.com.melvefen.payattable.core.setup.Configurator;

public class LinklyPaymentConfigurator implements Configurator {

    private final Context context;

    /**
     * Package-private, so only classes in this package can create it.
     */
    LinklyPaymentConfigurator(Context context){
        this.context = context;
    }

    @Override
    public boolean isConfigured() {
        return true;
    }

    @Override
    public void start() {
    }
}
