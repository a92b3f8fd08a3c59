package melvefen.integration.eftpos.adyen;

import java.math.BigDecimal;

import au.com.melvefen.util.Price;
import au.com.melvefen.util.StringUtils;
import au.com.melvefen.xmlintegration.adyen.AdyenMessageHeader;
import au.com.melvefen.xmlintegration.adyen.AdyenMessageReference;
import au.com.melvefen.xmlintegration.adyen.AdyenSaleToPOIRequest;
import au.com.melvefen.xmlintegration.adyen.AdyenSaleToPOIResponse;
import au.com.melvefen.xmlintegration.adyen.AdyenTransactionStatusRequest;
import melvefen.database.finance.transactions.FinanceUnit;
import melvefen.webresource.adyen.AdyenOPayUtils;

/**
 * Stand-in for the desktop POS program's Terminal API helpers (melvefen.integration.eftpos.adyen.AdyenUtils).
 * What AdyenOPayUtils already does is handed on to it.
 */
public final class AdyenUtils {
	private static final String APP_PACKAGE = "melvefen.servermate";
	private static final String APP_NAME = "ServerMate";
	private static final String APP_VERSION = "1.0";

	private AdyenUtils() {
	}

	public static AdyenMessageHeader createHeader(String protocolVersion, String messageClass, String messageCategory, String messageType,
			String saleId, String serviceId, String poiId) {
		AdyenMessageHeader header = new AdyenMessageHeader();
		header.setProtocolVersion(protocolVersion);
		header.setMessageClass(messageClass);
		header.setMessageCategory(messageCategory);
		header.setMessageType(messageType);
		header.setSaleID(saleId);
		header.setServiceID(serviceId);
		header.setPOIID(poiId);
		return header;
	}

	public static AdyenSaleToPOIRequest createPaymentPOIRequest(AdyenMessageHeader header, String transactionId, Price amount, Price tip, Price cashback) {
		return AdyenOPayUtils.createPaymentPOIRequest(header, transactionId, amount.toBigDecimal(), tip.toBigDecimal(), cashback.toBigDecimal(),
				null, null, APP_PACKAGE, APP_NAME, APP_VERSION);
	}

	/** Asks for the terminal's last transaction. */
	public static AdyenSaleToPOIRequest createTxnStatusPOIRequest(AdyenMessageHeader header) {
		return createTxnStatusPOIRequest(header, null);
	}

	/** Asks for the payment that this sale system sent with that ServiceID. */
	public static AdyenSaleToPOIRequest createTxnStatusPOIRequest(AdyenMessageHeader header, String serviceId) {
		AdyenTransactionStatusRequest status = new AdyenTransactionStatusRequest();
		if (serviceId != null) {
			AdyenMessageReference reference = new AdyenMessageReference();
			reference.setMessageCategory("Payment");
			reference.setSaleID(header.getSaleID());
			reference.setServiceID(serviceId);
			status.setMessageReference(reference);
		}
		AdyenSaleToPOIRequest request = new AdyenSaleToPOIRequest();
		request.setMessageHeader(header);
		request.setTransactionStatusRequest(status);
		return request;
	}

	/** The sale system's own SaleToAcquirerData (the app's metadata) followed by the server's application info. */
	public static String createSaleToAcquirerData(String existing) {
		String applicationInfo = AdyenOPayUtils.createPaymentPOIRequest(null, null, BigDecimal.ZERO, null, null, null, null,
				APP_PACKAGE, APP_NAME, APP_VERSION).getPaymentRequest().getSaleData().getSaleToAcquirerData();
		return StringUtils.isEmpty(existing) ? applicationInfo : existing + "&" + applicationInfo;
	}

	/** The stand-in terminals run inside this process (standin.pos.AdyenTerminal), test or live alike. */
	public static String getAdyenTerminalIP(boolean testing) {
		return "127.0.0.1";
	}

	/** Whether the key=value&... text has the tag as a key. */
	public static boolean containsDataProperty(String tag, String additionalResponse) {
		if (additionalResponse != null)
			for (String pair : additionalResponse.split("&"))
				if (pair.split("=")[0].equals(tag))
					return true;
		return false;
	}

	public static String getDataProperty(AdyenSaleToPOIResponse response, String tag) {
		return AdyenOPayUtils.getDataProperty(response, tag);
	}

	/** The tender for an Adyen card brand (cardType): the scheme's own, EFTPOS for Australian debit, or Credit Card; null for none. */
	public static FinanceUnit getCardTypeFromBrand(String brand) {
		if (StringUtils.isEmpty(brand))
			return null;
		String b = brand.toLowerCase();
		if (b.startsWith("visa"))
			return FinanceUnit.forName("Visa");
		if (b.startsWith("mc") || b.startsWith("mastercard") || b.startsWith("maestro"))
			return FinanceUnit.forName("Mastercard");
		if (b.startsWith("amex"))
			return FinanceUnit.forName("Amex");
		if (b.startsWith("diners"))
			return FinanceUnit.forName("Diners");
		if (b.startsWith("jcb"))
			return FinanceUnit.forName("JCB");
		if (b.contains("eftpos") || b.contains("savings") || b.contains("cheque"))
			return FinanceUnit.getDefaultUnitFor(FinanceUnit.DEBIT_TYPE);
		FinanceUnit unit = FinanceUnit.forName(brand);
		return unit != null ? unit : FinanceUnit.getDefaultUnitFor(FinanceUnit.CREDIT_TYPE);
	}

	public static String cleanHTMLCharacters(String s) {
		return AdyenOPayUtils.cleanHTMLCharacters(s);
	}
}
