package au.com.melvefen.configuration;

/**
 * Stand-in for the desktop POS program's configuration (au.com.melvefen.configuration.Config): the
 * settings are read from the JVM's system properties (e.g. -Dfont=DejaVu Sans, -Ddebug=true).
 */
public class Config {
	public static String getStringValue(String key) {
		return System.getProperty(key);
	}

	public static boolean isDebuging() {
		return Boolean.getBoolean("debug");
	}
}
