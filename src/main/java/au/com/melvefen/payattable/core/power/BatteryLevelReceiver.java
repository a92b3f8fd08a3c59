package au.com.melvefen.payattable.core.power;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered by BatteryUtil only to read the sticky battery broadcast, so it acts on nothing it
 * receives.
 */
public class BatteryLevelReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
