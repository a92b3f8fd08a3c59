/*
 * Exposes HTTP endpoints that link Adyen payment terminals to the point-of-sale data. It lists
 * active Adyen terminals and cash drawers as JSON, forwards payment and transaction-status
 * requests to a terminal, and runs pay-at-table payments against open table accounts. Pay-at-table
 * finds the terminal and account, locks the account, and sends a payment for the amount due. It
 * then turns the terminal's reply into a finance transaction through getFinanceTransaction,
 * applies any surcharge, closes or saves the account, and unlocks it in a finally block. Both
 * payment paths read the card reference and surcharge from the reply's additionalResponse text
 * through getMetaData, and each terminal's testing flag picks the address AdyenUtils supplies.
 */
package melvefen.webresource.adyen;

import au.com.melvefen.gui.DummyGUIHandler;
import au.com.melvefen.oquery.Query;
import au.com.melvefen.persistence.PersistenceManager;
import au.com.melvefen.util.Pair;
import au.com.melvefen.util.Price;
import au.com.melvefen.util.StringUtils;
import au.com.melvefen.xmlintegration.adyen.AdyenMessage;
import au.com.melvefen.xmlintegration.adyen.AdyenMessageHeader;
import au.com.melvefen.xmlintegration.adyen.AdyenPaymentData;
import au.com.melvefen.xmlintegration.adyen.AdyenSaleToPOIResponse;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.module.jaxb.JaxbAnnotationIntrospector;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import melvefen.MelveFen;
import melvefen.database.EventContext;
import melvefen.database.finance.FinanceSurchargeCalculator;
import melvefen.database.finance.transactions.CashTransaction;
import melvefen.database.finance.transactions.CreditTransaction;
import melvefen.database.finance.transactions.DebitTransaction;
import melvefen.database.finance.transactions.EftposTransaction;
import melvefen.database.finance.transactions.FinanceTransaction;
import melvefen.database.finance.transactions.FinanceUnit;
import melvefen.database.hardware.Terminal;
import melvefen.database.hardware.eftpos.EftposType;
import melvefen.database.hardware.physical.CashDrawer;
import melvefen.database.hardware.physical.VirtualEftpos;
import melvefen.database.sales.Account;
import melvefen.database.sales.SimplePrintAccount;
import melvefen.database.sales.TableAccount;
import melvefen.database.tables.LogicalTable;
import melvefen.database.tables.PhysicalTable;
import melvefen.database.users.User;
import melvefen.gui.SimpleSaveAccount;
import melvefen.integration.eftpos.adyen.AdyenIntegrationProcessor;
import melvefen.integration.eftpos.adyen.AdyenMarshaller;
import melvefen.integration.eftpos.adyen.AdyenUtils;
import melvefen.webresource.AbstractResource;

import org.apache.logging.log4j.Level;

/**
 * All endpoints sit at the root of this resource's path, and each builds its reply through
 * getResponse from AbstractResource.
 */
@Path("")
public class AdyenTransactionResource extends AbstractResource {

    @GET
    @Path("ping")
    @Produces(MediaType.APPLICATION_JSON)
    public Response getPing() {
        // Liveness check that returns the fixed text "[accepted]" with status 200 and reads no
        // data.
        return getResponse("[accepted]", Response.Status.OK, MediaType.APPLICATION_JSON_TYPE);
    }

    @GET
    @Path("terminals")
    @Produces(MediaType.APPLICATION_JSON)
    public Response getTerminals() {
        // Only active virtual EFTPOS records of type ADYEN are listed, in the order the query
        // returns them.
        List<VirtualEftpos> eftposList = (List<VirtualEftpos>) PersistenceManager.getObjectList(VirtualEftpos.class, Query
                .select(VirtualEftpos.class).active(VirtualEftpos.class)
                .equals(VirtualEftpos.Properties.EFTPOS_TYPE, EftposType.ADYEN).toString());
        List<AdyenTxnTerminalItem> terminalItems = new ArrayList<AdyenTxnTerminalItem>();
        for (VirtualEftpos eftpos : eftposList) {
            terminalItems.add(new AdyenTxnTerminalItem(eftpos.getLabel(), eftpos.getTerminalId()));
        }
        AdyenTxnTerminalsResponse adyenTxnTerminalsResponse = new AdyenTxnTerminalsResponse();
        // toJson reads the JAXB annotations, so each entry appears with the keys "TerminalID" and
        // "Label" inside a "Terminals" array.
        adyenTxnTerminalsResponse.setTerminals(terminalItems.toArray(new AdyenTxnTerminalItem[terminalItems.size()]));
        return getResponse(toJson(adyenTxnTerminalsResponse), Response.Status.OK, MediaType.APPLICATION_JSON_TYPE);
    }

    @GET
    @Path("cashdrawers")
    @Produces(MediaType.APPLICATION_JSON)
    public Response getCashDrawers() {
        // Active drawers are sorted by label, and the default entry added below always comes
        // first, so an empty drawer table still yields one item.
        List<CashDrawer> cashDrawerList = (List<CashDrawer>) PersistenceManager.getObjectList(CashDrawer.class,
                Query.select(CashDrawer.class)
                        .active(CashDrawer.class)
                        .orderBy(CashDrawer.Properties.LABEL)
                        .toString());
        List<AdyenCashDrawerItem> cashDrawerItems = new ArrayList<AdyenCashDrawerItem>();
        cashDrawerItems.add(new AdyenCashDrawerItem("Default", 0L)); // 0 represents the default cash drawer
        for (CashDrawer drawer : cashDrawerList) {
            cashDrawerItems.add(new AdyenCashDrawerItem(drawer.getLabel(), drawer.getID()));
        }
        AdyenCashDrawersResponse cashDrawers = new AdyenCashDrawersResponse();
        cashDrawers.setCashdrawers(cashDrawerItems.toArray(new AdyenCashDrawerItem[cashDrawerItems.size()]));
        return getResponse(toJson(cashDrawers), Response.Status.OK, MediaType.APPLICATION_JSON_TYPE);
    }

    @POST
    @Path("payattable")
    @Produces(MediaType.APPLICATION_JSON)
    public Response performPayAtTableRequest(String xmlContent) {
        MelveFen.LOG.info("Incoming Adyen PayAtTable Request for " + xmlContent);
        AdyenMarshaller marshaller = new AdyenMarshaller();
        // The posted XML is parsed into an AdyenMessage, and the POIID in its header names the
        // terminal that started the request.
        AdyenMessage message = marshaller.unmarshal(xmlContent, AdyenMessage.class);

        VirtualEftpos eftpos = (VirtualEftpos) PersistenceManager.getObject(VirtualEftpos.class,
                Query.select(VirtualEftpos.class).active(VirtualEftpos.class)
                        .equals(VirtualEftpos.Properties.EFTPOS_TYPE, EftposType.ADYEN)
                        .equals(VirtualEftpos.Properties.TERMINAL_ID, message.getSaleToPOIRequest().getMessageHeader().getPOIID()).toString());

        // Each check below returns 400 with a plain-text reason, and none of them leaves an
        // account locked, because locking only starts once all checks pass.
        if (eftpos == null) {
            return getResponse("Terminal Id Not Found", Response.Status.BAD_REQUEST, MediaType.APPLICATION_JSON_TYPE);
        }

        if (eftpos.getCashDrawer() == null) {
            return getResponse("Terminal Not Connected To Cashdrawer", Response.Status.BAD_REQUEST, MediaType.APPLICATION_JSON_TYPE);
        }

        String tableRef = message.getSaleToPOIRequest().getEventNotification().getEventDetails();
        if (tableRef == null) {
            return getResponse("Table Reference Not Found", Response.Status.BAD_REQUEST, MediaType.APPLICATION_JSON_TYPE);
        }

        // Only the text after the first "=" is kept. For example, "x=12" gives "12" and "x=12=3"
        // also gives "12". Text with no "=", or ending in "=", splits into a single part and is
        // rejected.
        String[] tableRefParts = tableRef.split("=");
        tableRef = tableRefParts.length > 1 ? tableRefParts[1] : null;
        if (tableRef == null) {
            return getResponse("Table Reference Not Found", Response.Status.BAD_REQUEST, MediaType.APPLICATION_JSON_TYPE);
        }

        // Looks for an OPEN table account whose logical table's primary physical table is active
        // and carries exactly the extracted name.
        Account account = (Account) PersistenceManager.getObject(TableAccount.class,
                Query.select(TableAccount.class)
                        .linkUsing(TableAccount.Properties.TABLE)
                        .linkUsing(LogicalTable.Properties.PRIMARY_PHYSICAL_TABLE)
                        .equals(TableAccount.Properties.ACCOUNT_STATE, "OPEN")
                        .equals(PhysicalTable.Properties.NAME, tableRef).active(PhysicalTable.class).toString());

        if (account == null) {
            return getResponse("No Account Associated With Table", Response.Status.BAD_REQUEST, MediaType.APPLICATION_JSON_TYPE);
        }

        // If the system user cannot take the lock, or the account still reports itself unlocked,
        // any existing lock is dropped and the lock is taken again for the system user. The
        // payment therefore goes ahead even when another holder had the account.
        if (!account.lock(User.getSystemUser()) || !account.isLocked()) {
            MelveFen.LOG.warn("TyroMobileResource - Locking the account to process transaction, account ID: " + String.valueOf(account.getID()));
            account.unlock();
            account.lock(User.getSystemUser());
        }

        // The account is unlocked however the terminal call or the booking ends.
        try {
            // The same generated ID goes into both the message header and the payment request.
            String serviceId = createTransactionId();
            AdyenMessageHeader header = createHeader(serviceId, "Payment", eftpos);

            AdyenMessage tillMessage = new AdyenMessage();
            // The requested amount is the account's amount due, and the two further amounts are
            // passed as zero.
            tillMessage.setSaleToPOIRequest(AdyenUtils.createPaymentPOIRequest(header, serviceId, account.getDue(), Price.ZERO_DOLLAR, Price.ZERO_DOLLAR));

            AdyenPaymentData data = new AdyenPaymentData();
            data.setPaymentType("Normal");
            // Marks the request as a split payment. With the paid amount set below, a table with a
            // total of 80.00 and 50.00 due requests 50.00 and reports 30.00 already paid.
            data.setSplitPaymentFlag(true);
            tillMessage.getSaleToPOIRequest().getPaymentRequest().setPaymentData(data);
            tillMessage.getSaleToPOIRequest().getPaymentRequest().getPaymentTransaction().getAmountsReq().
                    setPaidAmount(account.getTotal().subtract(account.getDue()).toBigDecimal()); //Set amount that has been paid previously
            tillMessage.getSaleToPOIRequest().setMessageHeader(header);

            // The reply is turned into a transaction whatever its result; getFinanceTransaction
            // marks unsuccessful ones DELETED, and they are still added to the account.
            AdyenMessage incoming = AdyenIntegrationProcessor.getInstance().doTransaction(tillMessage, AdyenUtils.getAdyenTerminalIP(eftpos.isTesting()));
            FinanceTransaction transaction = getFinanceTransaction(incoming, eftpos);

            account.addFinanceTransaction(transaction);
            // getSurcharge is set only when the terminal reported a positive surcharge. It is then
            // applied to the account with the transaction's terminal, user, trading day and shift.
            if (transaction.getSurcharge() != null){
                MelveFen.LOG.info("Adyen PaT Resource - applying surcharge " + transaction.getSurcharge());
                FinanceSurchargeCalculator.applySurcharge(account, transaction.getSubType(), transaction.getSurcharge(), new EventContext(transaction.getTerminal(), transaction.getUser(), transaction.getTradingDay(), transaction.getShift()));
            }

            // The account is closed or saved while still locked, and the finally below releases
            // the lock on every path, including exceptions from the terminal call.
            saveAccount(account);
            return getResponse("[approved]", Response.Status.OK, MediaType.APPLICATION_JSON_TYPE);
        } finally {
            account.unlock();
        }
    }

    /**
     * Closing is tried first, with a dummy GUI handler and print account, as the server terminal
     * and the system user. If closing returns false, the account is saved open instead.
     */
    private void saveAccount(Account account) {
        SimpleSaveAccount saveAccount = new SimpleSaveAccount(new DummyGUIHandler(), new SimplePrintAccount());
        EventContext context = new EventContext(Terminal.getServerMateTerminal(), User.getSystemUser());
        if (!saveAccount.closeAccount(account, true, true, context)) {
            saveAccount.saveAccount(account, context);
            MelveFen.LOG.info("The account " + account + " is saved, but it was unable to be closed.");
        }
    }

    /**
     * The finance unit comes from the cardType field when present, otherwise from the default cash
     * unit. A debit unit gives a DebitTransaction, a credit unit gives a CreditTransaction, and
     * anything else gives a CashTransaction. Each is recorded as the system user on the server
     * terminal and its shift, against the terminal's cash drawer.
     */
    private FinanceTransaction getFinanceTransaction(AdyenMessage message, VirtualEftpos terminal) {
        MelveFen.LOG.info("Wrangling finance transaction from Adyen Response");
        FinanceUnit financeUnit;
        if (AdyenUtils.containsDataProperty("cardType", message.getSaleToPOIResponse().getPaymentResponse().getResponse().getAdditionalResponse())) {
            String cardType = AdyenUtils.getDataProperty(message.getSaleToPOIResponse(), "cardType");
            financeUnit = AdyenUtils.getCardTypeFromBrand(cardType);
        } else {
            financeUnit = FinanceUnit.getDefaultUnitFor(FinanceUnit.CASH_TYPE);
        }
        CashDrawer cashDrawer = terminal.getCashDrawer();
        // The amount excludes tip and cashback but keeps any surcharge, because getMetaData treats
        // the surcharge as part of the authorised amount.
        Price fullAmount = calculateAmount(message.getSaleToPOIResponse());
        Price tipAmount = new Price(message.getSaleToPOIResponse().getPaymentResponse().getPaymentResult().getAmountsResp().getTipAmountSafe(), Price.ONE_CENT_ROUND_AMOUNT);
        AdyenPaymentMeta metaData = getMetaData(message.getSaleToPOIResponse());
        MelveFen.LOG.info(metaData.UUID + " has totalAmount " + fullAmount + " surcharge " + metaData.surcharge + " tip " + tipAmount);
        FinanceTransaction transaction;

        if (FinanceUnit.DEBIT_TYPE.toString().equals(financeUnit.getType())) {
            transaction = new DebitTransaction(User.getSystemUser(), Terminal.getServerMateTerminal(), fullAmount, tipAmount, Price.ZERO_DOLLAR, cashDrawer, financeUnit, Terminal.getServerMateTerminal().getShift());
        } else if (FinanceUnit.CREDIT_TYPE.toString().equals(financeUnit.getType())) {
            transaction = new CreditTransaction(User.getSystemUser(), Terminal.getServerMateTerminal(), fullAmount, tipAmount, cashDrawer, financeUnit, Terminal.getServerMateTerminal().getShift());
        } else {
            transaction = new CashTransaction(User.getSystemUser(), Terminal.getServerMateTerminal(), fullAmount, fullAmount, tipAmount, cashDrawer, Terminal.getServerMateTerminal().getShift());
        }
        // Only a non-zero surcharge is stored, so a zero leaves the transaction without one and
        // the caller skips applySurcharge.
        if (metaData.surcharge != null && !Price.ZERO_DOLLAR.equals(metaData.surcharge)) {
            transaction.setSurcharge(metaData.surcharge);
        }
        // The pspReference becomes the transaction reference only for EFTPOS transactions, so the
        // cash fallback keeps none.
        if (!StringUtils.isEmpty(metaData.UUID) && transaction instanceof EftposTransaction) {
            transaction.setTransactionReference(metaData.UUID);
        }
        transaction.setTransactionProcessed(true);
        if (transaction instanceof EftposTransaction) {
            ((EftposTransaction) transaction).setVirtualEftpos(terminal);
        }
        // Any result other than "Success" or "Partial" still yields a processed transaction, but
        // with its system state set to DELETED.
        if (!message.getSaleToPOIResponse().getPaymentResponse().getResponse().getResult().equals("Success") &&
        	!message.getSaleToPOIResponse().getPaymentResponse().getResponse().getResult().equals("Partial")) {
            transaction.setSystemState("DELETED");
        }
        return transaction;
    }   
    
    /**
     * Returns the value of the first pair whose key equals name, or null when no key matches.
     */
    private String getDataValue(List<Pair<String, String>> data, String name) {
        for (Pair<String, String> pair : data) {
            if (name.equals(pair.key)) {
                try {
                    return pair.value;
                } catch (Exception e) {
                    MelveFen.LOG.log(Level.WARN, "Cannot parse " + pair.key + " with " + pair.value);
                    break;
                }
            }
        }
        return null;
    }

    /**
     * Builds a request header with the fixed version "3.0", class "Service" and type "Request",
     * taking the merchant and terminal IDs from the terminal. The category selects the message
     * kind, such as "Payment".
     */
    public static  AdyenMessageHeader createHeader(String serviceId, String category, VirtualEftpos terminal) {
        return AdyenUtils.createHeader("3.0", "Service", category, "Request", terminal.getMerchantId(), serviceId, terminal.getTerminalId());
    }

    /**
     * Keeps the last ten digits of the current time in milliseconds, so a 13-digit value such as
     * 1234567890123 gives "4567890123".
     */
    private String createTransactionId() {
        Long currentTime = System.currentTimeMillis();
        String serviceId;
        if (currentTime.toString().length() > 10) {
            serviceId = currentTime.toString().substring(currentTime.toString().length() - 10);
        } else {
            serviceId = currentTime.toString();
        }
        return serviceId;
    }

    /**
     * Asks the terminal for the status of its most recent transaction and returns the marshalled
     * reply unchanged.
     */
    @GET
    @Path("lastTransaction/{terminalId}")
    @Produces(MediaType.APPLICATION_JSON)
    public Response getLastTransaction(@PathParam("terminalId") String terminalId) {
        VirtualEftpos eftpos = (VirtualEftpos) PersistenceManager.getObject(VirtualEftpos.class,
                Query.select(VirtualEftpos.class).active(VirtualEftpos.class)
                        .equals(VirtualEftpos.Properties.EFTPOS_TYPE, EftposType.ADYEN)
                        .equals(VirtualEftpos.Properties.TERMINAL_ID, terminalId).toString());
        if (eftpos == null) {
            return getResponse("Terminal Id Not Found", Response.Status.BAD_REQUEST, MediaType.APPLICATION_JSON_TYPE);
        }
        AdyenMessageHeader header = AdyenUtils.createHeader("3.0", "Service", "TransactionStatus", "Request", eftpos.getMerchantId(),
                createTransactionId(), eftpos.getTerminalId());
        AdyenMessage txnStatusMessage = new AdyenMessage();
        txnStatusMessage.setSaleToPOIRequest(AdyenUtils.createTxnStatusPOIRequest(header));
        AdyenMessage response = AdyenIntegrationProcessor.getInstance().doTransaction(txnStatusMessage, AdyenUtils.getAdyenTerminalIP(eftpos.isTesting()));
        String stringResponse = new AdyenMarshaller().marshal(response);
        return getResponse(stringResponse, Response.Status.OK, MediaType.APPLICATION_JSON_TYPE);
    }

    /**
     * Works like getLastTransaction but asks about the transaction with the given service ID.
     */
    @GET
    @Path("lastTransaction/{terminalId}/{serviceId}")
    @Produces(MediaType.APPLICATION_JSON)
    public Response getLastTransactionWithId(@PathParam("terminalId") String terminalId, @PathParam("serviceId") String serviceId) {
        VirtualEftpos eftpos = (VirtualEftpos) PersistenceManager.getObject(VirtualEftpos.class,
                Query.select(VirtualEftpos.class).active(VirtualEftpos.class)
                        .equals(VirtualEftpos.Properties.EFTPOS_TYPE, EftposType.ADYEN)
                        .equals(VirtualEftpos.Properties.TERMINAL_ID, terminalId).toString());
        if (eftpos == null) {
            return getResponse("Terminal Id Not Found", Response.Status.BAD_REQUEST, MediaType.APPLICATION_JSON_TYPE);
        }
        AdyenMessageHeader header = AdyenUtils.createHeader("3.0", "Service", "TransactionStatus", "Request", eftpos.getMerchantId(),
                createTransactionId(), eftpos.getTerminalId());
        AdyenMessage txnStatusMessage = new AdyenMessage();
        txnStatusMessage.setSaleToPOIRequest(AdyenUtils.createTxnStatusPOIRequest(header, serviceId));
        AdyenMessage response = AdyenIntegrationProcessor.getInstance().doTransaction(txnStatusMessage, AdyenUtils.getAdyenTerminalIP(eftpos.isTesting()));
        String stringResponse = new AdyenMarshaller().marshal(response);
        return getResponse(stringResponse, Response.Status.OK, MediaType.APPLICATION_JSON_TYPE);
    }

    /**
     * Forwards a caller-built payment request to the named terminal and returns the terminal's
     * reply, after recording the card type and writing the surcharge as the total fees amount. No
     * account or finance transaction is touched here.
     */
    @POST
    @Path("transaction/{terminalId}")
    @Produces(MediaType.APPLICATION_JSON)
    public Response performTransaction(@PathParam("terminalId") String terminalId, String xmlContent) {
        MelveFen.LOG.info("Request to perform Adyen transaction " + terminalId + " with " + xmlContent);
        AdyenMarshaller marshaller = new AdyenMarshaller();
        AdyenMessage message = marshaller.unmarshal(xmlContent, AdyenMessage.class);
        VirtualEftpos eftpos = (VirtualEftpos) PersistenceManager.getObject(VirtualEftpos.class,
                Query.select(VirtualEftpos.class).active(VirtualEftpos.class)
                        .equals(VirtualEftpos.Properties.EFTPOS_TYPE, EftposType.ADYEN)
                        .equals(VirtualEftpos.Properties.TERMINAL_ID, terminalId).toString());
        if (eftpos == null) {
            return getResponse("Terminal Id Not Found", Response.Status.BAD_REQUEST, MediaType.APPLICATION_JSON_TYPE);
        }
        // The caller's sale transaction ID becomes the header's service ID, replacing any header
        // sent in the request.
        AdyenMessageHeader header = createHeader(
                message.getSaleToPOIRequest().getPaymentRequest().getSaleData().getSaleTransactionID().getTransactionID(),
                "Payment", eftpos);
        message.getSaleToPOIRequest().setMessageHeader(header);

        // AdyenUtils rebuilds the sale-to-acquirer data from what the caller sent.
        message.getSaleToPOIRequest().getPaymentRequest().getSaleData()
                .setSaleToAcquirerData(AdyenUtils.createSaleToAcquirerData(
                        message.getSaleToPOIRequest().getPaymentRequest().getSaleData().getSaleToAcquirerData()));

        AdyenMessage response = AdyenIntegrationProcessor.getInstance().doTransaction(message, AdyenUtils.getAdyenTerminalIP(eftpos.isTesting()));
        MelveFen.LOG.info("Adyen payment finished");

        try {
            // Any exception in this post-processing is logged and swallowed, so the terminal's
            // reply is still returned, possibly without the fee change.
            AdyenPaymentMeta metaData = getMetaData(response.getSaleToPOIResponse());

            if (!StringUtils.isEmpty(metaData.UUID) && AdyenUtils.containsDataProperty("cardType", response.getSaleToPOIResponse().getPaymentResponse().getResponse().getAdditionalResponse())) {

                String cardType = AdyenUtils.getDataProperty(response.getSaleToPOIResponse(), "cardType");
                FinanceUnit financeUnit = AdyenUtils.getCardTypeFromBrand(cardType);
                if (financeUnit != null) {
                    // The resolved unit is passed on keyed by pspReference. This happens only when
                    // the reference is non-empty, the cardType field exists and the brand maps to
                    // a unit.
                    AdyenOPayUtils.addTypeToUUID(metaData.UUID, financeUnit);
                    MelveFen.LOG.info(metaData.UUID + " resolved to " + financeUnit);
                }
            }

            // getMetaData starts the surcharge at zero dollars, so this branch also writes a total
            // fees amount of 0 when no positive surcharge was found.
            if (metaData.surcharge != null) {
                MelveFen.LOG.info("Applying surcharge to totalFeesAmount " + metaData.surcharge);
                response.getSaleToPOIResponse().getPaymentResponse().getPaymentResult().getAmountsResp().setTotalFeesAmount(metaData.surcharge.toBigDecimal());
            }
        }catch(Exception e) {
        	MelveFen.LOG.log(Level.ERROR, "Cannot apply surcharge");
        }

        String stringResponse = new AdyenMarshaller().marshal(response);
        MelveFen.LOG.info("String Response " + stringResponse);
        return getResponse(stringResponse, Response.Status.OK, MediaType.APPLICATION_JSON_TYPE);
    }

    /**
     * For example, an authorised amount of 55.00 with a 5.00 tip and 0.00 cashback gives 50.00,
     * each value rounded to the cent.
     */
    private Price calculateAmount(AdyenSaleToPOIResponse response) {
        Price total = new Price(response.getPaymentResponse().getPaymentResult().getAmountsResp().getAuthorizedAmount(), Price.ONE_CENT_ROUND_AMOUNT);
        Price tip = new Price(response.getPaymentResponse().getPaymentResult().getAmountsResp().getTipAmountSafe(), Price.ONE_CENT_ROUND_AMOUNT);
        Price cashback = new Price(response.getPaymentResponse().getPaymentResult().getAmountsResp().getCashBackAmountSafe(), Price.ONE_CENT_ROUND_AMOUNT);
        return total.subtract(tip).subtract(cashback);
    }

    /**
     * Builds a fresh mapper on each call, with indented output, dates written as text, null fields
     * omitted and names taken from JAXB annotations. It returns null instead of throwing if
     * serialization fails.
     */
    public static String toJson(Object object) {
        ObjectMapper mapper;
        try {
            mapper = new ObjectMapper();
            mapper.configure(SerializationFeature.INDENT_OUTPUT, true);
            mapper.configure(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS, false);
            mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
            mapper.setAnnotationIntrospector(new JaxbAnnotationIntrospector(mapper.getTypeFactory()));
            return mapper.writeValueAsString(object);
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Parses additionalResponse, after AdyenUtils cleans its HTML characters, as "&"-separated
     * "key=value" pairs. Amounts are read as cents, and a missing or non-integer value counts as
     * 0. Any exception is logged and leaves the defaults, which are a null UUID and a zero
     * surcharge.
     */
    private AdyenPaymentMeta getMetaData(AdyenSaleToPOIResponse message) {
    	BigDecimal surchargeAmount = null;

    	AdyenPaymentMeta paymentMeta = new AdyenPaymentMeta();

		try {
	    	String uuid;
			
			List<Pair<String, String>> data = StringUtils.splitToPairs(
					AdyenUtils.cleanHTMLCharacters(message.getPaymentResponse().getResponse().getAdditionalResponse()), "=", "&");
			int original = safeInt(getDataValue(data, "posOriginalAmountValue"));
			int authorised = safeInt(getDataValue(data, "posAuthAmountValue"));
			int gratuity = safeInt(getDataValue(data, "posAmountGratuityValue"));

			// Surcharge in cents is whatever was authorised beyond the original amount and the tip
			int surcharge = authorised - original - gratuity;
			// For example, authorised 5150, original 5000 and gratuity 100 give a surcharge of 50
			// cents.
			uuid = getDataValue(data, "pspReference");
			paymentMeta.UUID = uuid;
			MelveFen.LOG.log(Level.INFO, "For UUID:" + uuid +" orig:" + original + " auth:" + authorised + " grat:");
			MelveFen.LOG.log(Level.INFO, "Applying surcharge in cents:" + surcharge);
			// Only a positive difference is kept, shifted two decimal places so that 50 becomes
			// 0.50. Zero or a negative difference leaves the surcharge at its zero default.
			if (surcharge > 0) {
				surchargeAmount = new BigDecimal(surcharge);
				surchargeAmount = surchargeAmount.scaleByPowerOfTen(-2);
			} else if (surcharge < 0) {
				MelveFen.LOG.log(Level.WARN, "Cannot get a negative surcharge?null");
			}
		} catch (Exception e) {
			MelveFen.LOG.log(Level.ERROR, "Cannot wrangle surcharge", e);
		}
		if (surchargeAmount != null) {
			paymentMeta.surcharge = new Price(surchargeAmount, Price.ONE_CENT_ROUND_AMOUNT);
		}

		return paymentMeta;
	}

	/**
	 * Parses a decimal integer string. Empty input, or unparseable input such as "12.50", gives 0,
	 * and parse failures are logged.
	 */
	private int safeInt(String input) {
		if (!StringUtils.isEmpty(input)) {
			try {
				return Integer.parseInt(input);
			} catch (Exception e) {
				MelveFen.LOG.log(Level.ERROR, "Cannot parse integer " + input, e);
			}
		}
		return 0;
	}

	/**
	 * Carries the two values read from a terminal reply: the pspReference, and the surcharge,
	 * which starts at zero dollars rather than null.
	 */
	private class AdyenPaymentMeta {
    	
    	private String UUID;
    	private Price surcharge = Price.ZERO_DOLLAR;
	}    
}
