/*
 * Checks whether the battery is at or below 5 percent by reading the sticky battery-changed
 * broadcast once.
 */
package au.com.melvefen.payattable.core.power;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

public class BatteryUtil {

    private static final int MINIMUM_BATTERY_THRESHOLD = 5;

    public static boolean isBatteryBelowThreshold(Context context) {
        BatteryLevelReceiver batteryReceiver = new BatteryLevelReceiver();
        // Because the broadcast is sticky, registering returns the latest battery intent at once,
        // so the receiver can be removed right away.
        Intent intent = context.registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

        int level = intent == null ? 0 : intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent == null ? 0 : intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

        context.unregisterReceiver(batteryReceiver);

        // No intent means level and scale are both 0, which is answered as not low.
        if (level == 0 && scale == 0) {
            return false;
        }
        int percentage = getPercentageFor(level, scale);

        return percentage <= MINIMUM_BATTERY_THRESHOLD;
    }

    public static int getPercentageFor(int level, int scale) {
        if (scale == 0) {
            return 0;
        }
        // The result truncates toward zero: level 11 of scale 200 gives 5.5, reported as 5.
        return Double.valueOf(((double) level / (double) scale) * 100d).intValue();
    }
}
