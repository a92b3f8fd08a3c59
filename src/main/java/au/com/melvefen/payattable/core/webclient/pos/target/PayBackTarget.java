/*
 * Supplies a store-scoped base URL with a {storeId} template, replacing the inherited
 * GREENBACK-based one.
 */
package au.com.melvefen.payattable.core.webclient.pos.target;

public class PayBackTarget extends ServerMateTarget {

	private static final String PAYBACK = "https://payback.pos-cloud.example:xxxx/PayBack/payback/{storeId}/payattable/";

	@Override
	public String getBaseURL() {
		return PAYBACK;
	}

}
