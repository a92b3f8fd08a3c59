/*
 * Returns one fixed base URL, unchanged, with its {storeId} placeholder still in place.
 */
package au.com.melvefen.payattable.core.webclient.pos.target;

public class RedBackTarget implements WebTarget {

	private static final String URL = "http://redback.pos-cloud.example:8080/RedBack/redback/payattable/{storeId}/";

	@Override
	public String getBaseURL() {
		return URL;
	}

}
