/*
 * A Configurator that always reports itself as configured and whose start does nothing, so the
 * dummy provider needs no setup step before payments.
 */
package au.com.melvefen.payattable.paymentprovider.dummy;

import android.content.Context;

import au.com.melvefen.payattable.core.setup.Configurator;

public class DummyPaymentConfigurator implements Configurator {

    private final Context context;

    DummyPaymentConfigurator(Context context) {
        this.context = context;
    }

    @Override
    public boolean isConfigured() {
        return true;
    }

    @Override
    public void start() {
        return;
    }
}
