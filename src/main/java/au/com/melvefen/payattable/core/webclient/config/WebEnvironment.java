package au.com.melvefen.payattable.core.webclient.config;

/**
 * PRODUCTION is the only value, so any switch over this enum has a single case.
 */
public enum WebEnvironment
{
    PRODUCTION
}
