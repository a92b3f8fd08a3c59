package melvefen.integration.eftpos.adyen;

/**
 * Stand-in for the desktop POS program's Terminal API JSON (un)marshaller
 * (melvefen.integration.eftpos.adyen.AdyenMarshaller): the app's own one, so the server reads and
 * writes the names the app does.
 */
public class AdyenMarshaller extends au.com.melvefen.payattable.utils.core.jackson.AdyenMarshaller {
}
