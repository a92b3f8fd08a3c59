/*
 * Reports ANZ setup as complete only when merchant ID, username, authentication key and device
 * IMEI are all stored, and starts ANZBladePayAuthActivity to collect them.
 */
package au.com.melvefen.payattable.paymentprovider.anz;

import android.content.Context;
import android.content.Intent;

import au.com.melvefen.payattable.core.persistence.OMPrefs;
import au.com.melvefen.payattable.core.setup.Configurator;

public class ANZBladePayConfigurator implements Configurator {

    private final Context context;

    public ANZBladePayConfigurator(Context context) {
        this.context = context;
    }

    @Override
    public boolean isConfigured() {
        OMPrefs prefs = new OMPrefs(context);
        return  prefs.getMerchantId() != null &&
                prefs.getMerchantUsername() != null &&
                prefs.getPaymentAuthKey() != null &&
                prefs.getDeviceImei() != null;
    }

    @Override
    public void start() {
        // The provider's getConfigurator passes an activity as the context here, so startActivity
        // runs from an activity context.
        context.startActivity(new Intent(context, ANZBladePayAuthActivity.class));
    }
}
