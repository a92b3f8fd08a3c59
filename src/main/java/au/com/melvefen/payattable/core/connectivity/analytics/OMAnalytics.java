package au.com.melvefen.payattable.core.connectivity.analytics;

import au.com.melvefen.payattable.OMPayAtTableApplication;

/**
 * Analytics facade. No analytics service is connected, so events and exceptions go to the app's
 * log, tagged with the venue. It is called from catch blocks, so it never throws.
 */
public class OMAnalytics {

    private static volatile String venueName = "";

    public static void setVenueName(String name) {
        venueName = name;
    }

    public static void logException(Throwable t) {
        try {
            OMPayAtTableApplication.logError("Analytics exception [" + venueName + "]", t);
        } catch (Throwable ignored) {
            // analytics must never break the caller
        }
    }

    public static void logCustom(String event) {
        try {
            OMPayAtTableApplication.logInfo("Analytics event [" + venueName + "]: " + event);
        } catch (Throwable ignored) {
            // analytics must never break the caller
        }
    }
}
