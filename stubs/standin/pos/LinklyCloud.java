/*
 * Keeps one stored reply per session id, built once by process inside computeIfAbsent, so a
 * repeated session gets the stored reply even if its body differs. The STAN counter also supplies
 * the auth code and the RRN.
 */
package standin.pos;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import au.com.melvefen.xmlintegration.linklycloud.LinklyTransactionRequest;
import au.com.melvefen.xmlintegration.linklycloud.LinklyTransactionRequestObject;
import au.com.melvefen.xmlintegration.linklycloud.LinklyTransactionResponse;
import au.com.melvefen.xmlintegration.linklycloud.LinklyTransactionResponseObject;
import melvefen.integration.eftpos.adyen.AdyenMarshaller;

/**
 * Stand-in for Linkly Cloud and its paired PIN pad (…/linkly/RB{storeId}/): a purchase is approved
 * for the amounts asked, on a Visa card; a logon succeeds. The answer of each session is kept, so
 * the same session sent again, or asked for with GET transaction/{sessionId}, gets it back.
 * JSON in Linkly's UpperCamel names, as the app's AdyenMarshaller writes them.
 */
public class LinklyCloud {
	private static final String CATID = "SI000077";
	private static final String CAID = "STANDINCAFE0077";

	private final Map<String, LinklyTransactionResponse> sessions = new ConcurrentHashMap<String, LinklyTransactionResponse>();
	private final AtomicLong stan = new AtomicLong(100);
	private final AdyenMarshaller marshaller = new AdyenMarshaller();

	@POST
	@Path("purchase/{sessionId}")
	@Produces(MediaType.APPLICATION_JSON)
	public Response purchase(@PathParam("sessionId") String sessionId, String body) {
		return answer(sessionId, body, "transaction");
	}

	@POST
	@Path("logon/{sessionId}")
	@Produces(MediaType.APPLICATION_JSON)
	public Response logon(@PathParam("sessionId") String sessionId, String body) {
		return answer(sessionId, body, "logon");
	}

	@GET
	@Path("transaction/{sessionId}")
	@Produces(MediaType.APPLICATION_JSON)
	public Response transaction(@PathParam("sessionId") String sessionId) {
		LinklyTransactionResponse kept = sessions.get(sessionId);
		return kept == null ? Response.status(Response.Status.NOT_FOUND).build() : Response.ok(marshaller.marshal(kept)).build();
	}

	private Response answer(String sessionId, String body, String responseType) {
		LinklyTransactionRequest request = marshaller.unmarshal(body, LinklyTransactionRequest.class);
		if (request == null || request.getRequest() == null)
			return Response.status(Response.Status.BAD_REQUEST).entity("Not a Linkly request").build();
		LinklyTransactionResponse reply = sessions.computeIfAbsent(sessionId, id -> process(id, request.getRequest(), responseType));
		return Response.ok(marshaller.marshal(reply)).build();
	}

	private LinklyTransactionResponse process(String sessionId, LinklyTransactionRequestObject asked, String responseType) {
		LinklyTransactionResponseObject done = new LinklyTransactionResponseObject();
		long number = stan.incrementAndGet();
		done.setMerchant(asked.getMerchant() == null ? "00" : asked.getMerchant());
		done.setSuccess(true);
		done.setResponseCode("00");
		done.setDate(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date()));
		done.setCatid(CATID);
		done.setCaid(CAID);
		done.setStan(number);
		if ("logon".equals(responseType)) {
			done.setResponseText("LOGON SUCCESSFUL");
			done.setLoggedOn(true);
		} else {
			// Every purchase is approved here, whereas a real Linkly PIN pad can return a declined
			// result.
			done.setResponseText("APPROVED");
			done.setTxnType(asked.getTxnType());
			done.setTxnRef(asked.getTxnRef());
			done.setAmtPurchase(asked.getAmtPurchase());
			done.setAmtCash(asked.getAmtCash());
			done.setPurchaseAnalysisData(asked.getPurchaseAnalysisData());
			done.setCardType("VISA CREDIT");
			done.setCardName("04");
			done.setAccountType("CREDIT");
			done.setPan("424242******4242");
			done.setDateExpiry("1229");
			done.setAuthCode(100000 + number);
			done.setRrn(String.format("%012d", number));
			done.setDateSettlement(new SimpleDateFormat("ddMMyyyy").format(new Date()));
		}
		LinklyTransactionResponse response = new LinklyTransactionResponse();
		response.setSessionId(sessionId);
		response.setResponseType(responseType);
		response.setResponse(done);
		return response;
	}
}
