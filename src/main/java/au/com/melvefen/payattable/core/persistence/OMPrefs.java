/*
 * Wraps the app's default SharedPreferences with typed getters and setters for venue, payment,
 * terminal, environment and feature-flag settings. Every setter goes through one of three
 * protected set overloads, each of which writes a single key and applies it asynchronously. A read
 * straight after a set in the same process therefore sees the new value, while the disk write may
 * still be pending. Getters supply a per-key default when nothing is stored. Two getters do more:
 * the venue-name read also pushes a non-empty name to analytics, and the environment read falls
 * back to production on unknown values.
 */
package au.com.melvefen.payattable.core.persistence;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import au.com.melvefen.payattable.core.connectivity.analytics.OMAnalytics;
import au.com.melvefen.payattable.core.webclient.config.WebEnvironment;

import java.util.Date;

public class OMPrefs {

    /**
     * These strings are the stored key names; renaming one leaves earlier saved values under the
     * old key, so the getter returns its default.
     */
    private static final String VENUE_NAME = "venueName";
    private static final String SPLIT_BILL_ENABLED = "splitBillEnabled";
    private static final String PATRON_SPLIT_ENABLED = "patronSplitEnabled";
    private static final String SHOW_TIP_VALUES = "showTipValues";
    private static final String ITEM_SPLIT_ENABLED = "itemSplitEnabled";
    private static final String TIPPING_ENABLED = "tippingEnabled";
    private static final String PAYMENT_PROVIDER = "paymentProvider";
    private static final String MERCHANT_ID = "merchantID";
    private static final String MERCHANT_USERNAME = "merchantUsername";
    private static final String PAYMENT_AUTH_KEY = "paymentAuthKey";
    private static final String EXPERIMENTAL_FEATURES = "expFeatures";
    private static final String ENVIRONMENT = "environment";
    private static final String DEEPLINKING_KEY = "deeplinkingKey";
    private static final String USERNAME = "username";
    private static final String PASSWORD = "password";
    private static final String LOCAL_IP = "ipAddressLocal";
    private static final String LAST_LOG_EXPORT_DATE = "lastLogExportDate";
    private static final String DEVICE_IMEI = "deviceIMEI";
    private static final String STORE_ID = "storeID";
    private static final String TERMINAL_ID = "terminalID";
    private static final String TERMINAL_LBL = "terminalLbl";
    private static final String CASHDRAWER_ID = "cashdrawerID";
    private static final String SERVERMATE_IP = "servermateIP";
    private final SharedPreferences prefs;

    public OMPrefs(Context context) {
        // Taking the application context means the instance holds no short-lived context, and
        // every instance reads the same default preferences file.
        this.prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    public final SharedPreferences getPrefs() {
        return prefs;
    }

    /**
     * Each set opens its own editor and applies it, so setting several keys makes separate writes
     * rather than one batch.
     */
    protected void set(String name, String value) {
        getPrefs().edit().putString(name, value).apply();
    }

    protected void set(String name, boolean value) {
        getPrefs().edit().putBoolean(name, value).apply();
    }

    protected void set(String name, Long value) {
        // putLong takes a primitive, so a null value is unboxed here and throws
        // NullPointerException.
        getPrefs().edit().putLong(name, value).apply();
    }

    public final String getServerMateIP() {
        // Returns null, not an empty string, when no address has been saved.
        return getPrefs().getString(SERVERMATE_IP, null);
    }

    public final String getRBUsername() {
        return this.getPrefs().getString(USERNAME, "");
    }

    public final void setRBUsername(String value) {
        set(USERNAME, value);
    }

    public final String getRBPassword() {
        return this.getPrefs().getString(PASSWORD, "");
    }

    public final void setRBPassword(String value) {
        set(PASSWORD, value);
    }

    public final String getExperimentalFeatures() {
        return this.getPrefs().getString(EXPERIMENTAL_FEATURES, "");
    }

    public final void setExperimentalFeatures(String value) {
        set(EXPERIMENTAL_FEATURES, value);
    }

    public final String getPaymentProvider() {
        // Defaults to a fixed provider name when none has been stored.
        return this.getPrefs().getString(PAYMENT_PROVIDER, "Adyen");
    }

    public final void setPaymentProvider(String paymentProvider) {
        set(PAYMENT_PROVIDER, paymentProvider);
    }

    public final String getRBStoreID() {
        return this.getPrefs().getString(STORE_ID, "");
    }

    public final void setTerminalId(String value) {
        set(TERMINAL_ID, value);
    }

    public final String getTerminalId() {
        return this.getPrefs().getString(TERMINAL_ID, "");
    }

    public final void setCashdrawerId(String value) {
        set(CASHDRAWER_ID, value);
    }

    public final String getCashdrawerId() {
        // Defaults to "0" rather than an empty string, so an unset value still reads as a number.
        return this.getPrefs().getString(CASHDRAWER_ID, "0");
    }

    public final void setTerminalLbl(String value) {
        set(TERMINAL_LBL, value);
    }

    public final String getTerminalLbl() {
        return this.getPrefs().getString(TERMINAL_LBL, "");
    }

    public final void setLastLogExportDate() {
        // Stores the current time as epoch milliseconds; wrapping it in a Date and calling getTime
        // yields the same value as System.currentTimeMillis().
        Long currentTimeMillis = new Date(System.currentTimeMillis()).getTime();
        set(LAST_LOG_EXPORT_DATE, currentTimeMillis);
    }

    public final Date getLastLogExportDate() {
        // With no export recorded, the default 0 gives a Date at epoch zero, which is earlier than
        // any recorded export.
        return new Date(getPrefs().getLong(LAST_LOG_EXPORT_DATE, 0));
    }

    public final void setRBStoreID(String value) {
        set(STORE_ID, value);
    }

    public final void setServerMateIP(String value) {
        set(SERVERMATE_IP, value);
    }

    public final String getVenueName() {
        // Reading the name also forwards it to analytics when it is non-empty, so this getter has
        // a side effect on every call.
        String venueName = this.getPrefs().getString(VENUE_NAME, "");
        if (!venueName.isEmpty()) {
            OMAnalytics.setVenueName(venueName);
        }
        return venueName;
    }

    public final void setVenueName(String value) {
        set(VENUE_NAME, value);
    }

    public final String getPaymentAuthKey() {
        // The payment key, merchant, deep-linking and device values default to null, so callers
        // can tell a value that was never set from an empty string.
        return this.getPrefs().getString(PAYMENT_AUTH_KEY, null);
    }

    public final void setPaymentAuthKey(String paymentAuthKey) {
        set(PAYMENT_AUTH_KEY, paymentAuthKey);
    }

    public final String getMerchantId() {
        return this.getPrefs().getString(MERCHANT_ID, null);
    }

    public final void setMerchantId(String merchantId) {
        set(MERCHANT_ID, merchantId);
    }

    public final String getDeeplinkingKey() {
        return this.getPrefs().getString(DEEPLINKING_KEY, null);
    }

    public final void setDeeplinkingKey(String deeplinkingKey) {
        set(DEEPLINKING_KEY, deeplinkingKey);
    }

    public final String getMerchantUsername() {
        return this.getPrefs().getString(MERCHANT_USERNAME, null);
    }

    public final void setMerchantUsername(String merchantUsername) {
        set(MERCHANT_USERNAME, merchantUsername);
    }

    public final String getDeviceImei() {
        return this.getPrefs().getString(DEVICE_IMEI, null);
    }

    public final void setDeviceImei(String deviceImei) {
        set(DEVICE_IMEI, deviceImei);
    }

    public final boolean isTippingEnabled() {
        // All five feature flags default to true, so every feature is on until it is explicitly
        // turned off.
        return this.getPrefs().getBoolean(TIPPING_ENABLED, true);
    }

    public final void setTippingEnabled(boolean value) {
        set(TIPPING_ENABLED, value);
    }

    public final boolean isSplitBillEnabled() {
        return this.getPrefs().getBoolean(SPLIT_BILL_ENABLED, true);
    }

    public final void setSplitBillEnabled(boolean value) {
        set(SPLIT_BILL_ENABLED, value);
    }

    public final boolean isPatronSplitEnabled() {
        return this.getPrefs().getBoolean(PATRON_SPLIT_ENABLED, true);
    }

    public final void setPatronSplitEnabled(boolean value) {
        set(PATRON_SPLIT_ENABLED, value);
    }

    public final boolean isShowTipValues() {
        return this.getPrefs().getBoolean(SHOW_TIP_VALUES, true);
    }

    public final void setShowTipValues(boolean value) {
        set(SHOW_TIP_VALUES, value);
    }

    public final boolean isItemSplitEnabled() {
        return this.getPrefs().getBoolean(ITEM_SPLIT_ENABLED, true);
    }

    public final void setItemSplitEnabled(boolean value) {
        set(ITEM_SPLIT_ENABLED, value);
    }

    /**
     * The round trip through getEnvironment relies on toString returning the constant name,
     * because valueOf matches names; a null value throws here.
     */
    public final void setEnvironment(WebEnvironment value) {
        set(ENVIRONMENT, value.toString());
    }

    public final WebEnvironment getEnvironment() {
        // An unset key defaults to PRODUCTION's string. A stored string that matches no constant
        // makes valueOf throw, and that case also yields PRODUCTION.
        String environment = this.getPrefs().getString(ENVIRONMENT, WebEnvironment.PRODUCTION.toString());
        try {
            return WebEnvironment.valueOf(environment);
        } catch (IllegalArgumentException ex) {
            return WebEnvironment.PRODUCTION;
        }
    }

    public final void setLocalIpAddress(String value) {
        set(LOCAL_IP, value);
    }

    public final String getLocalIp() {
        return this.getPrefs().getString(LOCAL_IP, "");
    }

}
