package au.com.melvefen.payattable.paymentprovider.tap2pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import au.com.melvefen.payattable.OMBaseActivity;
import au.com.melvefen.payattable.core.callback.OMPaTCallbackRequest;
import au.com.melvefen.payattable.core.global.OMPayStatics;
import au.com.melvefen.payattable.core.jackson.EntityFactory;
import au.com.melvefen.payattable.core.persistence.OMPrefs;
import au.com.melvefen.payattable.core.setup.Configurator;
import au.com.melvefen.payattable.core.state.StateManager;
import au.com.melvefen.payattable.core.util.TransactionDescriptionWrapper;
import au.com.melvefen.payattable.core.util.Updateable;
import au.com.melvefen.payattable.local.database.DBPersistenceHelper;
import au.com.melvefen.payattable.local.database.lastpayment.LastPaymentAccount;
import au.com.melvefen.payattable.payflow.accountselection.AccountSelectionActivity;
import au.com.melvefen.payattable.payflow.lasttransaction.LastTransactionResult;
import au.com.melvefen.payattable.payflow.payment.PaymentInitiatorActivity;
import au.com.melvefen.payattable.paymentprovider.PaymentProvider;
import au.com.melvefen.payattable.paymentprovider.PaymentProviderError;
import au.com.melvefen.payattable.paymentprovider.PaymentProviderHelper;
import au.com.melvefen.payattable.paymentprovider.PaymentSummary;
import au.com.melvefen.util.Price;
import au.com.jaltavo.xmlintegration.payattable.PaTAccount;
import au.com.jaltavo.xmlintegration.payattable.PaTAccountItem;
import au.com.jaltavo.xmlintegration.payattable.PaTPaymentResult;
import au.com.jaltavo.xmlintegration.payattable.PaTResult;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import melvefen.integration.eftpos.oolio.json.OolioTransactionSessionResponse;

public class Tap2PayPaymentProvider implements PaymentProvider<Tap2PayPaymentSummary>, Updateable {

	/**
	 * Set by startPayment, then overwritten by processPaymentResult with the amounts the Tap2Pay
	 * app returns.
	 */
	private BigDecimal surchargeAmount;
	private BigDecimal paymentAmount;
	private static final String DEVELOPMENT_KEY = "YOUR_DEVELOPMENT_API_KEY";

	/**
	 * Session status values; processLastTransactionResult treats Completed as success and every
	 * other status as failure.
	 */
	private static final String EFTPOS_COMPLETED = "Completed";
	private static final String EFTPOS_PENDING = "Pending";
	private static final String EFTPOS_FAILED = "Failed";
	private static final String EFTPOS_ABORTED = "Aborted";
	private static final String EFTPOS_EXPIRED = "Expired";

	/**
	 * Static, so a response stored through one provider instance is seen by any other; cleared
	 * when a lookup fails for a PaymentInitiatorActivity.
	 */
	private static OolioTransactionSessionResponse lastResponse;
	/**
	 * Activity that called viewLastTransaction; updateSuccess and updateFailure choose what to do
	 * from its runtime type.
	 */
	private static OMBaseActivity lastContext;
	/**
	 * Latest payment record, loaded by viewLastTransaction or updateFailure; must be non-null
	 * before getLastSessionId is called, since that method dereferences it.
	 */
	private static LastPaymentAccount lastPaymentAccount;
    private static final boolean FORCE_ERROR = false;
	@Override
	public Configurator getConfigurator(final OMBaseActivity context) {
		return new Tap2PayPaymentConfigurator(context);
	}

	@Override
	public PaTPaymentResult attemptGetLastTransaction(final OMBaseActivity context) {
		return null;
	}

	@Override
	public void authorise(final OMBaseActivity context) {
		return;
	}

	@Override
	public PaymentSummary createSummary(PaTAccount account, BigDecimal amount) {
		return new Tap2PayPaymentSummary().getBuilder()
				.transAmount(amount)
				.transDescription(new TransactionDescriptionWrapper(account.getLabel(), StateManager.INSTANCE.getTipAmount()))
				.transRefNo(String.valueOf(account.getAccountId()))
				.build();
	}

	@Override
	public void startPayment(final OMBaseActivity context, Tap2PayPaymentSummary summary) {
		// Surcharge example with a rate of 0.015: 12.34 × 0.015 = 0.1851, floored to 0.18.
		paymentAmount = summary.getTransAmount();
		// Floored to cents, as the other providers do.
		surchargeAmount = BigDecimal.valueOf(summary.getTransAmount().doubleValue() * OMPayStatics.getGlobalSurchargeRate()).setScale(2, RoundingMode.FLOOR);
		if (surchargeAmount == null) surchargeAmount = BigDecimal.ZERO;
		BigDecimal tipAmount = summary.getTipAmount();
		if (tipAmount == null) tipAmount = BigDecimal.ZERO;
		// The same ID goes into the local record and into the requestId link parameter.
		String requestId = createTransactionId();
		// The record is written before the app opens, so an interrupted payment still leaves a
		// record for the last-transaction flow to check.
		DBPersistenceHelper.addLastPayment(requestId, StateManager.INSTANCE.getCurrentAccount().getAccountId(), StateManager.INSTANCE.getCurrentAccount().getLabel(),tipAmount, paymentAmount, context);

		OMPrefs prefs = new OMPrefs(context);
		String merchantId = prefs.getMerchantId();
		String deeplinkingKey = prefs.getDeeplinkingKey();

		Uri gateway = Uri.parse("ooliotap2pay://pay?" + "amount=" + paymentAmount.toString() + "&currency=AUD&callbackURI=opay://paymentResult" + "&storeRef=" + merchantId + "&requestId=" + requestId + "&key=" + deeplinkingKey + "&surcharge=" + surchargeAmount.toString() + "&tip=" + tipAmount.toString());

		Intent tap2payIntent = new Intent(Intent.ACTION_VIEW, gateway);
		tap2payIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// A negative request code makes Android treat this like startActivity, with no
		// onActivityResult; the outcome comes back through the callback URI.
		context.startActivityForResult(tap2payIntent, -1);


	}

	/**
	 * Moves the decimal point two places, so 12.34 becomes 1234; intValueExact throws
	 * ArithmeticException for part-cents such as 12.345, or for values beyond int range.
	 */
	public static int amtToCents(BigDecimal amt) {
		return amt.movePointRight(2).intValueExact();
	}
	/**
	 * Keeps the last ten digits of the epoch milliseconds: 1234567890123 gives 4567890123. Two
	 * payments started in the same millisecond get the same ID.
	 */
	private String createTransactionId() {
		Long tsLong = System.currentTimeMillis();
		if (tsLong.toString().length() > 10) {
			return tsLong.toString().substring(tsLong.toString().length() - 10);
		}
		return tsLong.toString();
	}

	/**
	 * Builds a minute-resolution string in the device's default locale and time zone, on a 12-hour
	 * clock with an AM/PM marker, so payments within one minute share this value.
	 */
	private String createTransactionUuid() {

		Date date = new Date(System.currentTimeMillis());
		DateFormat formatter = new SimpleDateFormat("MM dd, yyyy hh:mma");
		return formatter.format(date);

	}


    /**
     * Expects the Intent delivered through the callback URI. If the surchargeAmount, tipAmount or
     * authorizedAmount parameter is missing, the BigDecimal constructor throws.
     */
    @Override
    public PaTPaymentResult processPaymentResult(final OMBaseActivity activity, final Object result) {
        new OMPrefs(activity);
        Intent intent = (Intent) result;
        Uri uriResult = intent.getData();
        surchargeAmount = new BigDecimal(uriResult.getQueryParameter("surchargeAmount"));
        // The tip entered in the app is added to the tip already held in StateManager.
        BigDecimal tip = new BigDecimal(uriResult.getQueryParameter("tipAmount")).add(StateManager.INSTANCE.getTipAmount());
        paymentAmount = new BigDecimal(uriResult.getQueryParameter("authorizedAmount"));

		// Amount example: authorized 25.00, tip 3.00, surcharge 0.30 gives 25.00 − 3.00 + 0.30 =
		// 22.30.
		PaTPaymentResult tapResult = EntityFactory.createPaymentResult(
				StateManager.INSTANCE.getCurrentAccount().getAccountId(),
				createTransactionUuid(),
				paymentAmount.subtract(tip).add(surchargeAmount),
				tip
		);

		tapResult.setStatus(PaTResult.APPROVED);
        tapResult.setSurcharge(surchargeAmount);
		tapResult.setItems(Collections.singletonList(StateManager.INSTANCE.getCurrentAccount().getItems().get(flip % StateManager.INSTANCE.getCurrentAccount().getItems().size())));
		tapResult.setFinanceUnit(flip == 0 ? "Visa" : "Mastercard");
		// Alternates flip between 0 and 1 on each call, which switches the finance unit between
		// Visa and Mastercard.
		flip = (flip + 1) % 2;

        // This list replaces the single item set above, so the result carries every item selected
        // for payment with its paid quantity.
        tapResult.setItems(OMPayStatics.setPaidQuantites(StateManager.INSTANCE.getItemsToPay()));
        tapResult.setStatus(PaTResult.APPROVED);
        // Writes each paid item over the account's item with the same ID.
        for (int i = 0; i < StateManager.INSTANCE.getItemsToPay().size(); i++) {
            PaTAccountItem item = StateManager.INSTANCE.getItemsToPay().get(i);
            // Items are marked paid before they are written into the account list, so the
            // account's copy shows them as paid.
            item.setIsPaid(true);
            List<PaTAccountItem> accountItems = StateManager.INSTANCE.getCurrentAccount().getItems();
            for (int j = 0; j < accountItems.size(); j++) {
                if (OMPayStatics.checkItemByID(Collections.singletonList(item), accountItems.get(j))) {
                    accountItems.set(j, item);
                }
            }
        }

		return tapResult;
	}
    /**
     * Per-instance rather than static, so a new provider instance starts again at 0.
     */
    int flip = 0;

    @Override
	public void startRefund(final OMBaseActivity context) {
		return;
	}

	@Override
	public void processRefundResult(final OMBaseActivity context, final Object result) {
		return;
	}

	@Override
	public void startHardware(final OMBaseActivity context) {
		return;
	}

	@Override
	public void stopHardware(final OMBaseActivity context) {
		return;
	}

	@Override
	public boolean canAccessMultipleLastTransactions() {
		return true;
	}

	@Override
	public void viewLastTransaction(final OMBaseActivity context) {
		// Saved so that updateSuccess and updateFailure, called later by the callback, know which
		// activity to notify.
		lastContext = context;
		OMPaTCallbackRequest.startProgress(lastContext);
		lastPaymentAccount = DBPersistenceHelper.getLastPayment(context);
		String sessionId = "";
		// With no stored record, an empty session ID is sent to the web client.
		if (lastPaymentAccount != null) sessionId = lastPaymentAccount.getLastSessionId();
		OMPaTCallbackRequest.startProgress(lastContext);
		StateManager.INSTANCE.getWebClient().getLastOolioTransaction(new Tap2PayLastTransactionCallback(this), new OMPrefs(context).getMerchantId(), sessionId);
	}

	@Override
	public String getAPIKey() {
		return null;
	}

	@Override
	public void doGetLastTransaction(Updateable caller, LastPaymentAccount lastPayment, Context context) {
		// Reports to the given caller rather than this provider, so lastContext is neither read
		// nor changed; lastPayment must be non-null.
		StateManager.INSTANCE.getWebClient().getLastOolioTransaction(new Tap2PayLastTransactionCallback(caller), 
				new OMPrefs(context).getMerchantId(),
				lastPayment.getLastSessionId()
		);
	}

	@Override
	public boolean doRecieveLastTransaction(Object response, OMBaseActivity activity, Context context) {
		setLastResponse((OolioTransactionSessionResponse) response);
        // Whichever provider PaymentProviderHelper returns for the context builds the result; the
        // session ID then comes from lastPaymentAccount, which must already be loaded.
        LastTransactionResult transactionResult = PaymentProviderHelper.getPaymentProvider(context).processLastTransactionResult(activity, response);
        if (transactionResult != null) {
            transactionResult.setSessionId(getLastSessionId());
            // StateManager is updated and true returned only when a result was built.
            StateManager.INSTANCE.setLastTransaction(transactionResult);
            return true;
        }
        return false;
    }

	@Override
	public LastTransactionResult processLastTransactionResult(
			final OMBaseActivity activity, final Object resultObject) {

		// Returns null until both the response and the payment record have been loaded.
		if (lastResponse == null || lastPaymentAccount == null) return null;
		//Handle updating state in both tap2pay cases
		if ("NOT_PROCESSED".equals(lastPaymentAccount.getProcessed())) {
			// A record still NOT_PROCESSED moves to NOT_APPLIED when the session completed,
			// otherwise to ERROR; records in any other state are left unchanged.
			if (lastResponse.getStatus().equals(EFTPOS_COMPLETED)) {
				DBPersistenceHelper.setPaymentState(Tap2PayPaymentProvider.lastPaymentAccount.getLastSessionId(), "NOT_APPLIED", activity);
			} else {
				DBPersistenceHelper.setPaymentState(Tap2PayPaymentProvider.lastPaymentAccount.getLastSessionId(), "ERROR", activity);
			}
		}

		String transactionStatus = "Failure";
		if (EFTPOS_COMPLETED.equals(lastResponse.getStatus())) transactionStatus = "Success";
		String transactionId = lastResponse.getTransactionId();

		LastTransactionResult tr = new LastTransactionResult();
		tr.setTransactionStatus(transactionStatus);

		BigDecimal tipAmount = Price.ZERO_DOLLAR.toBigDecimal();
		// The stored tip is in cents: 250 becomes 2.50.
		if (Tap2PayPaymentProvider.lastPaymentAccount.getTipAmt() != null) tipAmount = new Price(Tap2PayPaymentProvider.lastPaymentAccount.getTipAmt().longValue() / 100.0, 0.01).toBigDecimal();
		BigDecimal surcharge = BigDecimal.ZERO;
		// Receipt amounts are in cents: 125 becomes 1.25, rounded half-even to two places.
		surcharge = surcharge.add(BigDecimal.valueOf(lastResponse.getPaymentReceipt().getSurchargeAmount()).divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_EVEN));

		// Packs label, tip and surcharge with semicolons, for example "Table 4;2.50;1.25".
		tr.setTransactionDescription(new TransactionDescriptionWrapper(Tap2PayPaymentProvider.lastPaymentAccount.getAccLabel() +";"+tipAmount.toString()+";"+surcharge.toString()));
		tr.setTransactionUuid(transactionId);
		tr.getReceiptData().addJsonData("timestamp", lastResponse.getCreatedAt());
		tr.getReceiptData().addJsonData("stanNo", lastResponse.getTransactionId());
		tr.getReceiptData().addJsonData("receiptNumber", lastResponse.getPaymentReceipt().getAuthCode());
		tr.getReceiptData().addJsonData("posAccountId", Tap2PayPaymentProvider.lastPaymentAccount.getAccId());
		// Card type and card account type both take the payment method value.
		tr.getReceiptData().addJsonData("cardType", lastResponse.getPaymentDetails().getPaymentMethod());
		tr.getReceiptData().addJsonData("cardAccType", lastResponse.getPaymentDetails().getPaymentMethod());
		tr.setTransactionAmount(BigDecimal.ZERO.add(BigDecimal.valueOf(lastResponse.getPaymentReceipt().getAuthorizedAmount()).divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_EVEN)));

		// Sessions that did not complete are still returned but marked not sendable.
		if (!lastResponse.getStatus().equals(EFTPOS_COMPLETED)) {
			tr.setIsSendable(false);
		}

		return tr;

	}

	public static void setLastResponse(OolioTransactionSessionResponse response) {
		Tap2PayPaymentProvider.lastResponse = response;
	}

	@Override
	public void updateSuccess(Class<?> from, Object object) {
		// Stores the response statically first. A PaymentInitiatorActivity then receives it with a
		// forced RESULT_OK; any other context is cast to AccountSelectionActivity, so lastContext
		// must be one of these two types.
		Tap2PayPaymentProvider.setLastResponse((OolioTransactionSessionResponse) object);
		if (Tap2PayPaymentProvider.lastContext instanceof PaymentInitiatorActivity) {
			((PaymentInitiatorActivity) Tap2PayPaymentProvider.lastContext).setLastResponse((OolioTransactionSessionResponse) object);
			((PaymentInitiatorActivity) Tap2PayPaymentProvider.lastContext).forceOnActivity(Activity.RESULT_OK, Activity.RESULT_OK, null);
		} else {
			((AccountSelectionActivity) Tap2PayPaymentProvider.lastContext).startLastTransaction();
		}
	}

	@Override
	public void updateFailure(Class<?> from, Object object) {
		// Acts only when the saved context is a PaymentInitiatorActivity; in any other context the
		// failure is dropped without further action.
		if (Tap2PayPaymentProvider.lastContext instanceof PaymentInitiatorActivity) {
			setLastResponse(null);
			lastPaymentAccount = DBPersistenceHelper.getLastPayment(Tap2PayPaymentProvider.lastContext);
			// Marks the latest database record as ERROR, so the last-transaction screen can show
			// that it needs checking.
			if (lastPaymentAccount != null) DBPersistenceHelper.setPaymentState(lastPaymentAccount.getLastSessionId(), "ERROR", Tap2PayPaymentProvider.lastContext);
			PaymentProviderError error = new PaymentProviderError("Transaction Error", "Sorry, but we didn't receive confirmation that the last payment went through properly. To check if the payment was successful, please review the transaction history on this pinpad.\n\nIf the payment was successful, you can resend it to the POS system from the \"Last Transaction\" page in the account selection screen.");
			// A session response, unlike the String message, replaces the generic text with its
			// status.
			if (object instanceof OolioTransactionSessionResponse) {
				try {
					error.setErrorTitle("Error With Transaction");
					error.setErrorDisplay("Transaction Failure - : "+((OolioTransactionSessionResponse) object).getStatus());
				} catch (Exception e) {
				}
			}
			((PaymentInitiatorActivity) Tap2PayPaymentProvider.lastContext).setLastResponse(error);
			((PaymentInitiatorActivity) Tap2PayPaymentProvider.lastContext).forceOnActivity(Activity.RESULT_CANCELED, Activity.RESULT_CANCELED, null);
		}
	}

	@Override
	public void setLastPayment(LastPaymentAccount lastPaymentAccount) {
	}

	/**
	 * Static and reads the static record, so it returns the session of the record last loaded by
	 * any instance.
	 */
	public static String getLastSessionId() {
		return lastPaymentAccount.getLastSessionId();
	}
}
