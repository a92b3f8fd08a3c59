package au.com.melvefen.payattable.core.experimental;

/**
 * The features that can be switched on from the experimental features screen. The names are what
 * is stored in the preferences.
 */
public enum ExperimentalFeatureType {
    DISABLE_LOG_EXPORT,
    SHOW_ZERO_DOLLAR_TABLES,
    SHOW_NEGATIVE_TABLES,
    SHOW_SURCHARGES_ON_ACC_DETAIL,
    ALLOW_ZERO_TIP_TO_REVERT_TO_DEFAULT
}
