/*
 * Reports whether the device's active network uses Wi-Fi, asking the system ConnectivityManager
 * afresh on each call.
 */
package au.com.melvefen.payattable.core.connectivity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

/**
 * Answers whether the device's active network is Wi-Fi.
 */
public class ConnectivityUtil {

    private final ConnectivityManager connectivityManager;

    public ConnectivityUtil(Context context) {
        // Taken through the application context, so this object does not keep the passed-in
        // context alive.
        this.connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public boolean isWiFiConnected() {
        NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
        // With no active network, the capabilities are null, so this returns false.
        return capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
    }
}
