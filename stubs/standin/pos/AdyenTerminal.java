/*
 * Keeps one terminal per POI id in a static map shared by all callers, so every lookup with the
 * same id reaches the same stored replies. exchange decodes the JSON message, sends it to pay or
 * status depending on which request body is present, wraps the result in a new message and encodes
 * it. Because exchange is synchronized, the per-terminal reply map and the last reply, which pay
 * writes and status reads, change only under the instance lock. The pspReference counter is
 * static, so references rise across all terminals.
 */
package standin.pos;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import au.com.melvefen.xmlintegration.adyen.AdyenAmountReq;
import au.com.melvefen.xmlintegration.adyen.AdyenAmountResp;
import au.com.melvefen.xmlintegration.adyen.AdyenCardData;
import au.com.melvefen.xmlintegration.adyen.AdyenMessage;
import au.com.melvefen.xmlintegration.adyen.AdyenMessageHeader;
import au.com.melvefen.xmlintegration.adyen.AdyenMessageReference;
import au.com.melvefen.xmlintegration.adyen.AdyenPOIData;
import au.com.melvefen.xmlintegration.adyen.AdyenPOITxnID;
import au.com.melvefen.xmlintegration.adyen.AdyenPaymentInstrumentData;
import au.com.melvefen.xmlintegration.adyen.AdyenPaymentResponse;
import au.com.melvefen.xmlintegration.adyen.AdyenPaymentResult;
import au.com.melvefen.xmlintegration.adyen.AdyenPaymentResultData;
import au.com.melvefen.xmlintegration.adyen.AdyenRepeatedMessageResponse;
import au.com.melvefen.xmlintegration.adyen.AdyenSaleToPOIRequest;
import au.com.melvefen.xmlintegration.adyen.AdyenSaleToPOIResponse;
import au.com.melvefen.xmlintegration.adyen.AdyenTransactionStatusResponse;
import melvefen.integration.eftpos.adyen.AdyenMarshaller;

/**
 * Stand-in for an Adyen payment terminal (Terminal API, JSON in and out). A payment request is
 * approved for the amount requested plus the tip and this terminal's card surcharge, paid with
 * this terminal's card; the reply carries the POI transaction id, the pspReference, the card data
 * and, in AdditionalResponse, the amounts in cents and every metadata.* pair that the sale system
 * sent in SaleToAcquirerData. Replies are kept by ServiceID and a TransactionStatus request gets
 * back the one it names (or the last one) as RepeatedMessageResponse.
 */
public class AdyenTerminal {
	private static final Map<String, AdyenTerminal> TERMINALS = new ConcurrentHashMap<String, AdyenTerminal>();
	private static final AtomicLong PSP_REFERENCES = new AtomicLong(8815000000000000L + System.currentTimeMillis() % 100000000L * 100);

	private final String poiId;
	private final String cardBrand;
	private final String maskedPan;
	private final BigDecimal surchargePercent;
	private final AdyenMarshaller marshaller = new AdyenMarshaller();
	private final Map<String, AdyenSaleToPOIResponse> byServiceId = new HashMap<String, AdyenSaleToPOIResponse>();
	private AdyenSaleToPOIResponse last;

	private AdyenTerminal(String poiId, String cardBrand, String maskedPan, BigDecimal surchargePercent) {
		this.poiId = poiId;
		this.cardBrand = cardBrand;
		this.maskedPan = maskedPan;
		this.surchargePercent = surchargePercent;
	}

	/** Sets up (or replaces, forgetting its transactions) the terminal with that POI id. */
	public static void install(String poiId, String cardBrand, String maskedPan, BigDecimal surchargePercent) {
		TERMINALS.put(poiId, new AdyenTerminal(poiId, cardBrand, maskedPan, surchargePercent));
	}

	/** The terminal with that POI id; one not set up takes Visa with no surcharge. */
	public static AdyenTerminal forPoiId(String poiId) {
		return TERMINALS.computeIfAbsent(poiId, id -> new AdyenTerminal(id, "visa", "411111******1111", BigDecimal.ZERO));
	}

	public synchronized String exchange(String json) {
		AdyenSaleToPOIRequest request = marshaller.unmarshal(json, AdyenMessage.class).getSaleToPOIRequest();
		AdyenSaleToPOIResponse response;
		// A real Adyen terminal also answers other Terminal API requests, such as Abort or
		// Reversal, whereas this stub throws for anything but Payment and TransactionStatus.
		if (request.getPaymentRequest() != null)
			response = pay(request);
		else if (request.getTransactionStatusRequest() != null)
			response = status(request);
		else
			throw new IllegalArgumentException("Terminal " + poiId + " takes only Payment and TransactionStatus requests");
		AdyenMessage reply = new AdyenMessage();
		reply.setSaleToPOIResponse(response);
		return marshaller.marshal(reply);
	}

	private AdyenSaleToPOIResponse pay(AdyenSaleToPOIRequest request) {
		AdyenAmountReq asked = request.getPaymentRequest().getPaymentTransaction().getAmountsReq();
		BigDecimal requested = asked.getRequestedAmount();
		BigDecimal tip = asked.getTipAmount() == null ? BigDecimal.ZERO : asked.getTipAmount();
		BigDecimal surcharge = requested.multiply(surchargePercent).movePointLeft(2).setScale(2, RoundingMode.HALF_UP);
		BigDecimal authorised = requested.add(tip).add(surcharge);
		String pspReference = String.valueOf(PSP_REFERENCES.incrementAndGet());
		String timeStamp = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX").format(new Date());

		StringBuilder additional = new StringBuilder("pspReference=").append(pspReference)
				.append("&cardType=").append(cardBrand).append("&cardScheme=").append(cardBrand)
				.append("&cardSummary=").append(maskedPan.substring(maskedPan.length() - 4))
				.append("&transactionReferenceNumber=").append(pspReference)
				.append("&posAuthAmountCurrency=").append(asked.getCurrency())
				.append("&posAuthAmountValue=").append(cents(authorised))
				.append("&posOriginalAmountValue=").append(cents(requested))
				.append("&posAmountGratuityValue=").append(cents(tip));
		String saleData = request.getPaymentRequest().getSaleData() == null ? null : request.getPaymentRequest().getSaleData().getSaleToAcquirerData();
		if (saleData != null)
			for (String pair : saleData.split("&"))
				if (pair.startsWith("metadata."))
					additional.append('&').append(pair);

		AdyenPaymentResult result = new AdyenPaymentResult();
		// Always Success here, whereas a real Adyen terminal reports Failure, with an error
		// condition, when a card is declined or the payment is cancelled.
		result.setResult("Success");
		result.setAdditionalResponse(additional.toString());
		AdyenPOITxnID poiTransaction = new AdyenPOITxnID();
		poiTransaction.setTransactionID(pspReference);
		poiTransaction.setTimeStamp(timeStamp);
		AdyenPOIData poiData = new AdyenPOIData();
		poiData.setPoiTransactionID(poiTransaction);
		AdyenAmountResp amounts = new AdyenAmountResp();
		amounts.setCurrency(asked.getCurrency());
		amounts.setAuthorizedAmount(authorised);
		if (tip.signum() > 0)
			amounts.setTipAmount(tip);
		amounts.setCashBackAmount(asked.getCashBackAmount());
		AdyenCardData card = new AdyenCardData();
		card.setMaskedPan(maskedPan);
		AdyenPaymentInstrumentData instrument = new AdyenPaymentInstrumentData();
		instrument.setCardData(card);
		AdyenPaymentResultData paymentResult = new AdyenPaymentResultData();
		paymentResult.setAmountsResp(amounts);
		paymentResult.setPaymentInstrumentData(instrument);
		AdyenPaymentResponse payment = new AdyenPaymentResponse();
		payment.setPOIData(poiData);
		payment.setResponse(result);
		payment.setPaymentResult(paymentResult);

		AdyenSaleToPOIResponse response = new AdyenSaleToPOIResponse();
		response.setMessageHeader(replyHeader(request.getMessageHeader()));
		response.setPaymentResponse(payment);
		byServiceId.put(request.getMessageHeader().getServiceID(), response);
		last = response;
		return response;
	}

	private AdyenSaleToPOIResponse status(AdyenSaleToPOIRequest request) {
		AdyenMessageReference reference = request.getTransactionStatusRequest().getMessageReference();
		AdyenSaleToPOIResponse earlier = reference == null || reference.getServiceID() == null ? last : byServiceId.get(reference.getServiceID());
		AdyenTransactionStatusResponse status = new AdyenTransactionStatusResponse();
		if (earlier != null) {
			AdyenRepeatedMessageResponse repeated = new AdyenRepeatedMessageResponse();
			repeated.setMessageHeader(earlier.getMessageHeader());
			repeated.setRepeatedResponseMessageBody(earlier);
			status.setRepeatedMessageResponse(repeated);
		}
		AdyenSaleToPOIResponse response = new AdyenSaleToPOIResponse();
		response.setMessageHeader(replyHeader(request.getMessageHeader()));
		response.setTransactionStatusResponse(status);
		return response;
	}

	private static AdyenMessageHeader replyHeader(AdyenMessageHeader request) {
		AdyenMessageHeader header = new AdyenMessageHeader();
		header.setProtocolVersion(request.getProtocolVersion());
		header.setMessageClass(request.getMessageClass());
		header.setMessageCategory(request.getMessageCategory());
		header.setMessageType("Response");
		header.setSaleID(request.getSaleID());
		header.setServiceID(request.getServiceID());
		header.setPOIID(request.getPOIID());
		return header;
	}

	private static long cents(BigDecimal amount) {
		return amount.movePointRight(2).setScale(0, RoundingMode.HALF_UP).longValueExact();
	}
}
