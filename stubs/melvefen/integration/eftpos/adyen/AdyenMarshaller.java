package melvefen.integration.eftpos.adyen;

import com.fasterxml.jackson.databind.MapperFeature;

/**
 * Stand-in for the desktop POS program's Terminal API JSON (un)marshaller
 * (melvefen.integration.eftpos.adyen.AdyenMarshaller): the app's own one, so the server writes the
 * names the app reads. It reads names in any case, so a terminal's own spelling (POIID, POIData)
 * is read as well as the app's (Poiid, Poidata).
 */
public class AdyenMarshaller extends au.com.melvefen.payattable.utils.core.jackson.AdyenMarshaller {
	@SuppressWarnings("deprecation")
	public AdyenMarshaller() {
		mapper.configure(MapperFeature.ACCEPT_CASE_INSENSITIVE_PROPERTIES, true);
	}
}
