/*
 * Builds a base URL from a GREENBACK prefix and also exposes a REDBACK URL. Both values are
 * static, so a setter call changes them for every instance and subclass.
 */
package au.com.melvefen.payattable.core.webclient.pos.target;

public class ServerMateTarget implements WebTarget {

	private static String REDBACK = "https://redback.pos-cloud.example/RedBack/controlcentre/admin/stores";
	private static String GREENBACK = "https://greenback.pos-cloud.example/GreenBack/greenback/pos/[VERSIONNO]/";

	public static String getGreenback() {
		return GREENBACK;
	}

	public static String getRedback() {
		return REDBACK;
	}

	public static void setGREENBACK(String gREENBACK) {
		GREENBACK = gREENBACK;
	}

	public static void setREDBACK(String rEDBACK) {
		REDBACK = rEDBACK;
	}

	@Override
	public String getBaseURL() {
		// [GBCALL] and [STOREID] are placeholders filled in by the caller
		String url = GREENBACK;
		// The default prefix also still holds [VERSIONNO], which this method leaves as it is.
		url += "[GBCALL]/RB[STOREID]/";
		return url;
	}

	public String getRedBackURL() {
		return REDBACK;
	}

}
