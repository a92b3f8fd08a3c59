package standin.pos;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import au.com.jaltavo.xmlintegration.payattable.PaTAccount;
import au.com.jaltavo.xmlintegration.payattable.PaTAccountItem;
import au.com.jaltavo.xmlintegration.payattable.PaTAccountList;
import au.com.jaltavo.xmlintegration.payattable.PaTAccountRequest;
import au.com.jaltavo.xmlintegration.payattable.PaTError;
import au.com.jaltavo.xmlintegration.payattable.PaTPaymentResult;
import au.com.jaltavo.xmlintegration.payattable.PaTResult;
import au.com.jaltavo.xmlintegration.payattable.PaTUser;
import au.com.melvefen.gui.DummyGUIHandler;
import au.com.melvefen.oquery.Query;
import au.com.melvefen.payattable.core.webclient.pos.OMPOSConstants;
import au.com.melvefen.persistence.PersistenceManager;
import au.com.melvefen.util.Price;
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
import melvefen.database.users.User;
import melvefen.gui.SimpleSaveAccount;
import melvefen.integration.eftpos.adyen.AdyenMarshaller;
import melvefen.integration.eftpos.adyen.AdyenUtils;
import melvefen.webresource.adyen.AdyenConfigResponse;
import melvefen.webresource.adyen.AdyenOPayUtils;
import payback.api.payattable.PayAtTableResource;

/**
 * The stand-in POS back end's pay-at-table API (…/pat/RB{storeId}/): payback.api.payattable.PayAtTableResource
 * and the calls the app makes besides (admin login, refreshing an account, receipts, the cash
 * drawer check), over the accounts, staff and drawers in the in-memory store. Bodies are the
 * app's plain lowerCamel Jackson JSON; a refusal is a 200 answer that carries a PaTError with
 * OMPOSConstants' code.
 */
public class PayAtTableService implements PayAtTableResource {
	private static final ObjectMapper JSON = new ObjectMapper();

	private final StandInPos pos;

	PayAtTableService(StandInPos pos) {
		this.pos = pos;
	}

	@Override
	public Response authoriseUser(String storeId, PaTUser user) {
		return authorise(user, false);
	}

	@POST
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@Path("authoriseAdminUser")
	public Response authoriseAdminUser(@PathParam("storeId") String storeId, PaTUser user) {
		return authorise(user, true);
	}

	private Response authorise(PaTUser request, boolean adminOnly) {
		String pin = request.getPinString() != null ? request.getPinString() : request.getPin() == null ? null : String.valueOf(request.getPin());
		User user = pin == null ? null : (User) PersistenceManager.getObject(User.class, Query.select(User.class).equals(User.Properties.PIN, pin).toString());
		PaTUser reply = new PaTUser();
		reply.setPin(request.getPin());
		reply.setPinString(request.getPinString());
		if (user == null) {
			reply.setError("Incorrect PIN");
		} else if (adminOnly && !user.isAdmin()) {
			reply.setError(user.getName() + " may not change the settings");
		} else {
			reply.setUserId(user.getID());
			reply.setName(user.getName());
		}
		return json(reply);
	}

	/** Takes (lock true) the lock of the user on the account, refused while another user holds it, or releases it for any known user. */
	@Override
	public Response lockAccount(String storeId, PaTAccountRequest request) {
		Account account = pos.findAccount(request.getAccountId());
		User user = PersistenceManager.getByID(request.getUserId(), User.class);
		request.setSuccess(false);
		request.setError(null);
		request.setAccountInfo(null);
		if (account == null) {
			request.setError(error(OMPOSConstants.PAY_AT_TABLE_ERROR_INVALID_ACCOUNT, "No account " + request.getAccountId()));
		} else if (request.isLock() && account.isClosed()) {
			request.setError(error(OMPOSConstants.PAY_AT_TABLE_ERROR_ACCOUNT_ALREADY_CLOSED, account + " is already closed"));
		} else if (user == null) {
			request.setError(error(OMPOSConstants.PAY_AT_TABLE_ERROR_CANT_LOCK_ACCOUNT, "No user " + request.getUserId()));
		} else if (request.isLock() && !account.lock(user)) {
			request.setError(error(OMPOSConstants.PAY_AT_TABLE_ERROR_CANT_LOCK_ACCOUNT, account + " is in use by " + account.getLockedBy()));
		} else {
			if (request.isLock()) {
				request.setAccountInfo(pos.toPaT(account));
			} else {
				account.unlock();
			}
			request.setSuccess(true);
		}
		return json(request);
	}

	/** The open accounts of that type (TABLE or BAR_TAB), or of both when no type is given. */
	@Override
	public Response getOpenAccounts(String storeId, String accountType) {
		List<Object> open = new ArrayList<Object>();
		if (accountType == null || OMPOSConstants.ACC_TYPE_TABLE.equals(accountType))
			open.addAll(PersistenceManager.getObjectList(TableAccount.class, Query.select(TableAccount.class).equals(TableAccount.Properties.ACCOUNT_STATE, "OPEN").toString()));
		if (accountType == null || OMPOSConstants.ACC_TYPE_BAR_TAB.equals(accountType))
			open.addAll(PersistenceManager.getObjectList(Account.class, Query.select(Account.class).equals(Account.Properties.ACCOUNT_STATE, "OPEN").toString()));
		PaTAccountList list = new PaTAccountList();
		for (Object account : open)
			list.getAccounts().add(pos.toPaT((Account) account));
		list.getAccounts().sort(Comparator.comparing(PaTAccount::getAccountId));
		return json(list);
	}

	/**
	 * Books the payment on its account: the tender (the one the terminal reported for that
	 * transaction, else the one named), amount, tip and surcharge; marks the paid quantities of the
	 * items; closes the account when nothing is due. A repeat of a booked payment (same account,
	 * transactionUuid and amounts) is answered as a duplicate (400) and not booked again.
	 */
	@Override
	public Response applyPayment(String storeId, PaTPaymentResult payment) {
		Account account = pos.findAccount(payment.getAccountId());
		CashDrawer drawer = payment.getCashdrawerId() == 0 ? null : PersistenceManager.getByID(payment.getCashdrawerId(), CashDrawer.class);
		if (payment.getTransactionUuid() == null)
			return refuse(payment, PaTResult.ERROR, OMPOSConstants.PAY_AT_TABLE_ERROR_INTERNAL, "No transactionUuid");
		synchronized (pos.payments) {
			for (PaTPaymentResult booked : pos.payments)
				if (booked.getAccountId() == payment.getAccountId() && booked.getTransactionUuid().equals(payment.getTransactionUuid())
						&& price(booked.getPaid()).equals(price(payment.getPaid())) && price(booked.getTip()).equals(price(payment.getTip()))
						&& price(booked.getSurcharge()).equals(price(payment.getSurcharge())))
					return refuse(payment, PaTResult.DENIED, OMPOSConstants.PAY_AT_TABLE_ERROR_DUPLICATE_TRANSACTION, "Transaction " + payment.getTransactionUuid() + " has already been applied");
			pos.payments.add(payment);
		}
		if (account == null)
			return unbook(payment, OMPOSConstants.PAY_AT_TABLE_ERROR_INVALID_ACCOUNT, "No account " + payment.getAccountId());
		if (account.isClosed())
			return unbook(payment, OMPOSConstants.PAY_AT_TABLE_ERROR_ACCOUNT_ALREADY_CLOSED, account + " is already closed");
		if (payment.getCashdrawerId() != 0 && drawer == null)
			return unbook(payment, OMPOSConstants.PAY_AT_TABLE_ERROR_NO_CASHDRAWER, "No cash drawer " + payment.getCashdrawerId());

		FinanceUnit unit = AdyenOPayUtils.getFinanceUnitFor(payment);
		if (unit == null)
			unit = AdyenUtils.getCardTypeFromBrand(payment.getFinanceUnit());
		if (unit == null)
			unit = FinanceUnit.getDefaultUnitFor(FinanceUnit.CREDIT_TYPE);
		User user = account.isLocked() ? account.getLockedBy() : User.getSystemUser();
		Terminal till = Terminal.getServerMateTerminal();
		Price paid = price(payment.getPaid());
		Price tip = price(payment.getTip());
		FinanceTransaction transaction;
		if (FinanceUnit.DEBIT_TYPE.toString().equals(unit.getType()))
			transaction = new DebitTransaction(user, till, paid, tip, Price.ZERO_DOLLAR, drawer, unit, till.getShift());
		else if (FinanceUnit.CREDIT_TYPE.toString().equals(unit.getType()))
			transaction = new CreditTransaction(user, till, paid, tip, drawer, unit, till.getShift());
		else
			transaction = new CashTransaction(user, till, paid, paid, tip, drawer, till.getShift());
		transaction.setTransactionReference(payment.getTransactionUuid());
		transaction.setTransactionProcessed(true);
		if (transaction instanceof EftposTransaction && payment.getPaymentTerminalId() != null)
			((EftposTransaction) transaction).setVirtualEftpos((VirtualEftpos) PersistenceManager.getObject(VirtualEftpos.class,
					Query.select(VirtualEftpos.class).equals(VirtualEftpos.Properties.EFTPOS_TYPE, EftposType.ADYEN)
							.equals(VirtualEftpos.Properties.TERMINAL_ID, payment.getPaymentTerminalId()).toString()));
		EventContext context = new EventContext(till, user);
		account.addFinanceTransaction(transaction);
		Price surcharge = price(payment.getSurcharge());
		if (!surcharge.isZero()) {
			transaction.setSurcharge(surcharge);
			FinanceSurchargeCalculator.applySurcharge(account, unit, surcharge, context);
		}
		for (PaTAccountItem paidItem : payment.getItems() == null ? new ArrayList<PaTAccountItem>() : payment.getItems())
			for (PaTAccountItem item : account.getItems())
				if (item.getId() != null && item.getId().equals(paidItem.getId())) {
					BigDecimal before = item.getPaidQty() == null ? BigDecimal.ZERO : item.getPaidQty();
					BigDecimal now = before.add(paidItem.getPaidQty() == null ? item.getQty() : paidItem.getPaidQty()).min(item.getQty());
					item.setPaidQty(now);
					item.setIsPaid(now.compareTo(item.getQty()) >= 0);
				}
		SimpleSaveAccount saver = new SimpleSaveAccount(new DummyGUIHandler(), new SimplePrintAccount());
		if (saver.closeAccount(account, false, false, context))
			account.unlock();
		else
			saver.saveAccount(account, context);
		System.out.println("  booked " + transaction + " on " + account + ", due now " + account.getDue());
		payment.setStatus(PaTResult.APPROVED);
		payment.setError(null);
		return json(payment);
	}

	private Response unbook(PaTPaymentResult payment, Integer code, String message) {
		pos.payments.remove(payment);
		return refuse(payment, PaTResult.ERROR, code, message);
	}

	private Response refuse(PaTPaymentResult payment, PaTResult status, Integer code, String message) {
		PaTPaymentResult reply = JSON.convertValue(payment, PaTPaymentResult.class);
		reply.setStatus(status);
		reply.setError(error(code, message));
		return json(reply);
	}

	/** The account as it is now. */
	@POST
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@Path("refreshAccount")
	public Response refreshAccount(@PathParam("storeId") String storeId, PaTAccountRequest request) {
		Account account = pos.findAccount(request.getAccountId());
		return account == null ? Response.status(Response.Status.NOT_FOUND).build() : json(pos.toPaT(account));
	}

	/** Records the account's receipt as sent by email (email true) or SMS to the address. */
	@POST
	@Consumes(MediaType.APPLICATION_JSON)
	@Path("sendReceipt")
	public Response sendReceipt(@PathParam("storeId") String storeId, String body) throws JsonProcessingException {
		Map<?, ?> request = JSON.readValue(body, Map.class);
		Object address = request.get("address");
		Account account = request.get("accountId") == null ? null : pos.findAccount(((Number) request.get("accountId")).longValue());
		if (address == null || address.toString().trim().isEmpty())
			return Response.status(Response.Status.BAD_REQUEST).entity("No address").build();
		if (account == null)
			return Response.status(Response.Status.NOT_FOUND).entity("No account " + request.get("accountId")).build();
		StandInPos.Receipt receipt = new StandInPos.Receipt(Boolean.TRUE.equals(request.get("email")), address.toString(), account.getID(),
				request.get("userId") == null ? null : ((Number) request.get("userId")).longValue(), pos.toPaT(account));
		pos.receipts.add(receipt);
		System.out.println("  receipt of " + account + " sent by " + (receipt.email ? "email" : "SMS") + " to " + receipt.address);
		return Response.ok().build();
	}

	/**
	 * The venue's settings for the app (AdyenConfigResponse, as the app's AdyenMarshaller writes it)
	 * for the cash drawer given, or, when none is given, the drawer of the terminal given (0, the
	 * default drawer, if it has none). An unknown drawer is a 404.
	 */
	@GET
	@Produces(MediaType.APPLICATION_JSON)
	@Path("validateCashdrawer")
	public Response validateCashdrawer(@QueryParam("cashdrawerId") String cashdrawerId, @QueryParam("terminalId") String terminalId) {
		long drawerId;
		if (cashdrawerId == null || cashdrawerId.isEmpty() || "null".equals(cashdrawerId)) {
			VirtualEftpos terminal = terminalId == null ? null : (VirtualEftpos) PersistenceManager.getObject(VirtualEftpos.class,
					Query.select(VirtualEftpos.class).equals(VirtualEftpos.Properties.TERMINAL_ID, terminalId).toString());
			drawerId = terminal == null || terminal.getCashDrawer() == null ? 0 : terminal.getCashDrawer().getID();
		} else {
			try {
				drawerId = Long.parseLong(cashdrawerId.trim());
			} catch (NumberFormatException e) {
				return Response.status(Response.Status.BAD_REQUEST).entity("Not a cash drawer id: " + cashdrawerId).build();
			}
		}
		if (drawerId != 0 && PersistenceManager.getByID(drawerId, CashDrawer.class) == null)
			return Response.status(Response.Status.NOT_FOUND).entity("No cash drawer " + drawerId).build();
		PosData.Config c = pos.data.config;
		AdyenConfigResponse config = new AdyenConfigResponse();
		config.setSurcharge(c.surchargePercent);
		config.setVersionName(c.greenBackVersion + ";" + c.adyenVersion);
		config.setTipDefaultOne(c.tipPercents[0]);
		config.setTipDefaultTwo(c.tipPercents[1]);
		config.setTipDefaultThree(c.tipPercents[2]);
		config.setTipDefaultOneLine(c.tipLines[0]);
		config.setTipDefaultTwoLine(c.tipLines[1]);
		config.setTipDefaultThreeLine(c.tipLines[2]);
		config.setTippingEnabled(c.tippingEnabled);
		config.setSplitBillEnabled(c.splitBillEnabled);
		config.setItemSplitEnabled(c.itemSplitEnabled);
		config.setPatronSplitEnabled(c.patronSplitEnabled);
		config.setReceiptConfig(c.receiptChannels);
		config.setCashdrawerId(drawerId);
		config.setZeroDollarItems(c.zeroDollarItems);
		config.setShowTipValues(c.showTipValues);
		config.setMerchantID(c.merchantId);
		config.setDeeplinkingKey(c.deeplinkingKey);
		return Response.ok(new AdyenMarshaller().marshal(config), MediaType.APPLICATION_JSON_TYPE).build();
	}

	private static PaTError error(Integer code, String message) {
		PaTError error = new PaTError();
		error.setErrorCode(code);
		error.setErrorMessage(message);
		return error;
	}

	private static Price price(BigDecimal amount) {
		return amount == null ? Price.ZERO_DOLLAR : new Price(amount, Price.ONE_CENT_ROUND_AMOUNT);
	}

	static Response json(Object entity) {
		try {
			return Response.ok(JSON.writeValueAsString(entity), MediaType.APPLICATION_JSON_TYPE).build();
		} catch (JsonProcessingException e) {
			throw new IllegalStateException(e);
		}
	}
}
