package au.com.melvefen.payattable;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
  public static final String APPLICATION_ID = "au.com.melvefen.payattable";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "melvefenProd";
  public static final int VERSION_CODE = 91;
  public static final String VERSION_NAME = "1.2.0.0";
  // Field from product flavor: melvefen
  public static final String FLAVOR_brand = "melvefen";
  // Field from product flavor: prod
  public static final String FLAVOR_environment = "prod";
}
