package melvefen.integration.eftpos.adyen;

import au.com.melvefen.xmlintegration.adyen.AdyenMessage;
import melvefen.MelveFen;
import standin.pos.AdyenTerminal;

/**
 * Stand-in for the desktop POS program's link to Adyen terminals (melvefen.integration.eftpos.adyen.AdyenIntegrationProcessor):
 * sends a Terminal API request as JSON to the terminal its header names and reads the terminal's
 * JSON reply. The terminals are stand-ins in this process (standin.pos.AdyenTerminal); nothing
 * goes on the network, so the address is only logged.
 */
public class AdyenIntegrationProcessor {
	private static final AdyenIntegrationProcessor INSTANCE = new AdyenIntegrationProcessor();

	private final AdyenMarshaller marshaller = new AdyenMarshaller();

	public static AdyenIntegrationProcessor getInstance() {
		return INSTANCE;
	}

	public AdyenMessage doTransaction(AdyenMessage request, String terminalAddress) {
		String poiId = request.getSaleToPOIRequest().getMessageHeader().getPOIID();
		MelveFen.LOG.info("Adyen " + request.getSaleToPOIRequest().getMessageHeader().getMessageCategory() + " request to " + poiId + " at " + terminalAddress);
		return marshaller.unmarshal(AdyenTerminal.forPoiId(poiId).exchange(marshaller.marshal(request)), AdyenMessage.class);
	}
}
