package standin.pos;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import melvefen.integration.eftpos.oolio.json.OolioPaymentDetails;
import melvefen.integration.eftpos.oolio.json.OolioPaymentReceipt;
import melvefen.integration.eftpos.oolio.json.OolioTransactionSessionResponse;

/**
 * Stand-in for Oolio's cloud (…/oolio/RB{storeId}/): it knows each Tap2Pay payment that the
 * Tap2Pay app stand-in (standin.apps.Tap2PayApp) took, by merchant and request id, and answers
 * GET transaction/{merchantId}/{sessionId} with it (lowerCamel JSON, amounts in cents).
 */
public class OolioCloud {
	private static final Map<String, OolioTransactionSessionResponse> SESSIONS = new ConcurrentHashMap<String, OolioTransactionSessionResponse>();
	private static final AtomicLong AUTH_CODES = new AtomicLong(300000);

	/** Records a completed Tap2Pay payment: the amount asked and the surcharge on top, in cents. */
	public static OolioTransactionSessionResponse recordPayment(String merchantId, String requestId, long authorisedCents, long surchargeCents, String paymentMethod) {
		OolioPaymentReceipt receipt = new OolioPaymentReceipt();
		receipt.setAuthorizedAmount(authorisedCents);
		receipt.setSurchargeAmount(surchargeCents);
		receipt.setAuthCode(String.valueOf(AUTH_CODES.incrementAndGet()));
		OolioPaymentDetails details = new OolioPaymentDetails();
		details.setPaymentMethod(paymentMethod);
		OolioTransactionSessionResponse session = new OolioTransactionSessionResponse();
		session.setStatus("Completed");
		session.setTransactionId("T2P-" + merchantId + "-" + requestId);
		session.setCreatedAt(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX").format(new Date()));
		session.setPaymentReceipt(receipt);
		session.setPaymentDetails(details);
		SESSIONS.put(merchantId + "/" + requestId, session);
		return session;
	}

	static void forgetAll() {
		SESSIONS.clear();
	}

	@GET
	@Path("transaction/{merchantId}/{sessionId}")
	@Produces(MediaType.APPLICATION_JSON)
	public Response transaction(@PathParam("merchantId") String merchantId, @PathParam("sessionId") String sessionId) {
		OolioTransactionSessionResponse session = SESSIONS.get(merchantId + "/" + sessionId);
		return session == null ? Response.status(Response.Status.NOT_FOUND).build() : PayAtTableService.json(session);
	}
}
