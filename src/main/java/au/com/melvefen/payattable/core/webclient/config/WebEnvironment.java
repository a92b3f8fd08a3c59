package au.com.melvefen.payattable.core.webclient.config;

/**
 * LOCAL is the back end at the address typed in the settings (OMPrefs.getLocalIp, "host:port").
 */
public enum WebEnvironment
{
    PRODUCTION,
    LOCAL
}
