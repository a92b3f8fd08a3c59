/*
 * Drives the payment web resource end to end over HTTP on a StandInPos server, sending messages
 * built with AdyenOPayUtils and AdyenUtils and reading replies with AdyenMarshaller. Each test
 * gets its own server, started on a free port before the test and stopped after it, so payments
 * and account state do not carry over between tests. call sends a GET, or a JSON POST when given a
 * body, with the server's basic-auth credentials and returns the status and body as text; answer
 * requires a 200 and parses the body. The tests cover terminal and cash drawer listing, relaying a
 * payment, last-transaction lookup, pay at table and JAXB binding of the shared message classes.
 */
package melvefen.webresource.adyen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.io.StringWriter;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.namespace.QName;
import java.math.BigDecimal;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import au.com.jaltavo.xmlintegration.payattable.PaTAccount;
import au.com.jaltavo.xmlintegration.payattable.PaTAccountRequest;
import au.com.jaltavo.xmlintegration.payattable.PaTPaymentResult;
import au.com.melvefen.xmlintegration.adyen.AdyenEventNotification;
import au.com.melvefen.xmlintegration.adyen.AdyenMessage;
import au.com.melvefen.xmlintegration.adyen.AdyenPaymentResponse;
import au.com.melvefen.xmlintegration.adyen.AdyenSaleToPOIRequest;
import au.com.melvefen.xmlintegration.adyen.AdyenSaleToPOIResponse;
import au.com.melvefen.xmlintegration.linklycloud.LinklyPADObject;
import au.com.melvefen.xmlintegration.linklycloud.LinklyTransactionRequestObject;
import au.com.melvefen.xmlintegration.linklycloud.LinklyTransactionResponseObject;
import melvefen.integration.eftpos.adyen.AdyenMarshaller;
import melvefen.integration.eftpos.adyen.AdyenUtils;
import okhttp3.Credentials;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import standin.pos.StandInPos;

/** The first commit's Adyen web resource, called over HTTP as the app and the terminals call it, on the stand-in POS. */
public class AdyenTransactionResourceTest {

    /**
     * Three terminal ids: BAR and FLOOR are linked to cash drawers, SPARE is not, as the refusal
     * test shows.
     */
    private static final String BAR = "V400m-346403161", FLOOR = "S1F2-000158213", SPARE = "P400P-100200300";
    private final OkHttpClient http = new OkHttpClient();
    private final AdyenMarshaller marshaller = new AdyenMarshaller();
    private StandInPos pos;

    @Before
    public void start() throws IOException {
        // Port 0 lets the server take any free port, which call reads back with getPort.
        pos = StandInPos.start(0);
    }

    @After
    public void stop() {
        pos.stop();
    }

    private String[] call(String path, String body) throws IOException {
        // The request goes to the server's own port under the RB77 path, with the server's web
        // user and password as basic auth.
        Request.Builder r = new Request.Builder().url("http://127.0.0.1:" + pos.getPort() + "/GreenBack/greenback/pos/v4/adyen/RB77/" + path)
                .header("Authorization", Credentials.basic(pos.getWebUser(), pos.getWebPassword()));
        // Without a body the builder's default GET is used.
        if (body != null) r.post(RequestBody.create(body, MediaType.get("application/json")));
        // try-with-resources closes the response and its body once read.
        try (Response response = http.newCall(r.build()).execute()) {
            return new String[] { String.valueOf(response.code()), response.body().string() };
        }
    }

    private AdyenSaleToPOIResponse answer(String[] reply) {
        // A non-200 reply fails with its body as the message, which shows the server's refusal
        // text.
        assertEquals(reply[1], "200", reply[0]);
        return marshaller.unmarshal(reply[1], AdyenMessage.class).getSaleToPOIResponse();
    }

    /** A payment request as the app sends it: amount, its transaction id, and its metadata. */
    private String payment(String transactionId, String amount) {
        AdyenMessage m = new AdyenMessage();
        // Tip, cashback, time stamp and card reference are null, so only the amount and
        // transaction id go out.
        m.setSaleToPOIRequest(AdyenOPayUtils.createPaymentPOIRequest(null, transactionId, new BigDecimal(amount), null, null, null, null, "", "", ""));
        // This metadata replaces the acquirer data the builder wrote; accountId 42 is what the
        // reply is later checked to echo.
        m.getSaleToPOIRequest().getPaymentRequest().getSaleData().setSaleToAcquirerData("metadata.accountId=42&metadata.tipAmount=0");
        return marshaller.marshal(m);
    }

    /** A terminal's pay-at-table event for the table. */
    private String tableEvent(String terminal, String details) {
        AdyenSaleToPOIRequest request = new AdyenSaleToPOIRequest();
        // The header marks the message as an event notification from the given terminal id.
        request.setMessageHeader(AdyenUtils.createHeader("3.0", "Event", "Event", "Notification", null, "1", terminal));
        AdyenEventNotification event = new AdyenEventNotification();
        event.setEventToNotify("Message");
        // Details are key=value text such as TableRef=T4; null or a bare value tests the refusals.
        event.setEventDetails(details);
        request.setEventNotification(event);
        AdyenMessage m = new AdyenMessage();
        m.setSaleToPOIRequest(request);
        return marshaller.marshal(m);
    }

    /** The message classes the server and the clouds exchange bind with JAXB, the surcharge under the name its siblings use. */
    @Test
    public void messagesBindWithJaxb() throws JAXBException {
        // Creating the context fails if any listed class cannot bind.
        JAXBContext context = JAXBContext.newInstance(PaTPaymentResult.class, PaTAccountRequest.class, AdyenConfigResponse.class,
                LinklyTransactionRequestObject.class, LinklyTransactionResponseObject.class);
        LinklyPADObject pad = new LinklyPADObject();
        pad.setSur("150");
        StringWriter xml = new StringWriter();
        context.createMarshaller().marshal(new JAXBElement<>(new QName("PAD"), LinklyPADObject.class, pad), xml);
        // The surcharge value 150 must appear inside a SUR element.
        assertTrue(xml.toString(), xml.toString().contains("<SUR>150</SUR>"));
    }

    @Test
    public void pingTerminalsAndCashDrawers() throws IOException {
        // Ping answers with a fixed accepted list.
        assertEquals("[accepted]", call("ping", null)[1]);

        JsonNode terminals = new ObjectMapper().readTree(call("terminals", null)[1]).get("Terminals");
        // Three terminals are listed, the first labelled Bar terminal with the BAR id.
        assertEquals(3, terminals.size());
        assertEquals("Bar terminal " + BAR, terminals.get(0).get("Label").asText() + " " + terminals.get(0).get("TerminalID").asText());

        JsonNode drawers = new ObjectMapper().readTree(call("cashdrawers", null)[1]).get("Cashdrawers");
        StringBuilder listed = new StringBuilder();
        // Drawers come in id order 0 to 2, with 0 the Default drawer.
        for (JsonNode d : drawers) listed.append(d.get("Label").asText()).append('=').append(d.get("CashdrawerId").asLong()).append(' ');
        assertEquals("Default=0 Bar=1 Restaurant=2 ", listed.toString());
    }

    /** The app's payment goes to the terminal it names; the card surcharge comes back as fees and the card's unit is kept for the payment. */
    @Test
    public void transactionIsRelayedToTheTerminalWithItsSurcharge() throws IOException {
        // A 40.00 payment on FLOOR comes back authorised at 40.48, since a 1.2 percent surcharge
        // of 0.48 is added as fees.
        AdyenSaleToPOIResponse reply = answer(call("transaction/" + FLOOR, payment("0000000123", "40.00")));
        // The reply header echoes the transaction id as service id and names the terminal.
        assertEquals("0000000123", reply.getMessageHeader().getServiceID());
        assertEquals(FLOOR, reply.getMessageHeader().getPOIID());
        AdyenPaymentResponse paid = reply.getPaymentResponse();
        assertEquals("Success", paid.getResponse().getResult());
        assertEquals(0, new BigDecimal("40.48").compareTo(paid.getPaymentResult().getAmountsResp().getAuthorizedAmount()));
        assertEquals(0, new BigDecimal("0.48").compareTo(paid.getPaymentResult().getAmountsResp().getTotalFeesAmount()));
        // The metadata sent with the request comes back in the response data.
        assertEquals("42", AdyenOPayUtils.getDataProperty(reply, "metadata.accountId"));

        PaTPaymentResult booked = new PaTPaymentResult();
        booked.setTransactionUuid(AdyenOPayUtils.getDataProperty(reply, "pspReference"));
        // The first lookup by the payment's pspReference gives the card type for brand mc; the
        // second gives null, so the unit is handed out once.
        assertEquals(AdyenUtils.getCardTypeFromBrand("mc"), AdyenOPayUtils.getFinanceUnitFor(booked));
        assertNull(AdyenOPayUtils.getFinanceUnitFor(booked));

        // An unknown terminal id is rejected with 400.
        assertEquals("400", call("transaction/NOPE-1", payment("0000000124", "1.00"))[0]);
    }

    /** The terminal's last transaction, or the one with that service id, comes back as a repeated message. */
    @Test
    public void lastTransactionByTerminalAndByServiceId() throws IOException {
        String first = AdyenOPayUtils.getDataProperty(answer(call("transaction/" + BAR, payment("0000000201", "12.00"))), "pspReference");
        String second = AdyenOPayUtils.getDataProperty(answer(call("transaction/" + BAR, payment("0000000202", "15.50"))), "pspReference");

        // Without a service id the latest payment, the second one, comes back inside a repeated
        // message.
        AdyenSaleToPOIResponse last = answer(call("lastTransaction/" + BAR, null)).getTransactionStatusResponse().getRepeatedMessageResponse().getRepeatedResponseMessageBody();
        assertEquals(second, AdyenOPayUtils.getDataProperty(last, "pspReference"));
        // With the first payment's service id, that payment comes back with its own 12.00 amount.
        AdyenSaleToPOIResponse named = answer(call("lastTransaction/" + BAR + "/0000000201", null)).getTransactionStatusResponse().getRepeatedMessageResponse().getRepeatedResponseMessageBody();
        assertEquals(first, AdyenOPayUtils.getDataProperty(named, "pspReference"));
        assertEquals(0, new BigDecimal("12.00").compareTo(named.getPaymentResponse().getPaymentResult().getAmountsResp().getAuthorizedAmount()));

        // An unknown terminal gets this text with or without a service id.
        assertEquals("Terminal Id Not Found", call("lastTransaction/NOPE-1", null)[1]);
        assertEquals("Terminal Id Not Found", call("lastTransaction/NOPE-1/0000000201", null)[1]);
    }

    /** A terminal pays the table it names for what is due, surcharge included, and the account is closed. */
    @Test
    public void payAtTablePaysTheWholeTable() throws IOException {
        // FLOOR asks to pay table T4, and the server approves and books the payment on the table's
        // account.
        String[] reply = call("payattable", tableEvent(FLOOR, "TableRef=T4"));
        assertEquals("200", reply[0]);
        assertEquals("[approved]", reply[1]);
        // Account 42 is the one the T4 payment lands on.
        PaTAccount table4 = pos.getAccount(42);
        // $38.00 and the floor terminal's 1.2% card surcharge, $0.46.
        assertEquals(0, new BigDecimal("38.46").compareTo(table4.getTotal()));
        assertEquals(0, table4.getDue().signum());
        assertFalse(table4.isLocked());
        // Account 43 keeps its 103.00 due, so only the named table is paid.
        assertEquals(0, new BigDecimal("103.00").compareTo(pos.getAccount(43).getDue()));
    }

    @Test
    public void payAtTableRefusals() throws IOException {
        // Each refusal fails one check: an unknown terminal, a terminal without a cash drawer, a
        // missing or malformed TableRef entry, and a table with no account.
        assertEquals("400 Terminal Id Not Found", String.join(" ", call("payattable", tableEvent("NOPE-1", "TableRef=T4"))));
        assertEquals("400 Terminal Not Connected To Cashdrawer", String.join(" ", call("payattable", tableEvent(SPARE, "TableRef=T4"))));
        assertEquals("400 Table Reference Not Found", String.join(" ", call("payattable", tableEvent(BAR, null))));
        assertEquals("400 Table Reference Not Found", String.join(" ", call("payattable", tableEvent(BAR, "T4"))));
        assertEquals("400 No Account Associated With Table", String.join(" ", call("payattable", tableEvent(BAR, "TableRef=T99"))));
        // After the refusals T4 still owes its 38.00, and no payment was recorded.
        assertEquals(0, new BigDecimal("38.00").compareTo(pos.getAccount(42).getDue()));
        assertTrue(pos.getPayments().isEmpty());
    }
}
