package melvefen.database.misc;

/**
 * Stand-in for the desktop POS program's business settings record (melvefen.database.misc.BusinessInfo):
 * the docket hour format ("12h" or "24h") comes from the system property docketHourFormat, "24h"
 * when unset.
 */
public class BusinessInfo {
	private static final BusinessInfo instance = new BusinessInfo();

	public static BusinessInfo getInstance() {
		return instance;
	}

	public String getDocketHourFormat() {
		return System.getProperty("docketHourFormat", "24h");
	}
}
