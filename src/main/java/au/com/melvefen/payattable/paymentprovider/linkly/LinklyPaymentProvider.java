/*
 * Drives card payments through Linkly Cloud and recovers the last transaction when a payment's
 * outcome is unclear. startPayment stores a last-payment row, builds a purchase request and sends
 * it through the web client. updateSuccess or updateFailure then hands the outcome to the activity
 * held in lastContext. processPaymentResult turns the stored response into a POS payment result
 * and flags the paid items. viewLastTransaction and doGetLastTransaction fetch the last
 * transaction by session id, and processLastTransactionResult builds the receipt view from it.
 * Static fields carry state between these steps, so their calls must stay in that order.
 */
package au.com.melvefen.payattable.paymentprovider.linkly;

import android.app.Activity;
import android.content.Context;

import au.com.melvefen.payattable.OMBaseActivity;
import au.com.melvefen.payattable.OMPayAtTableApplication;
import au.com.melvefen.payattable.core.callback.OMPaTCallbackRequest;
import au.com.melvefen.payattable.core.global.OMPayStatics;
import au.com.melvefen.payattable.core.jackson.EntityFactory;
import au.com.melvefen.payattable.core.setup.Configurator;
import au.com.melvefen.payattable.core.state.StateManager;
import au.com.melvefen.payattable.core.util.PriceCalculator;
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
import au.com.melvefen.xmlintegration.linklycloud.LinklyTransactionRequest;
import au.com.melvefen.xmlintegration.linklycloud.LinklyTransactionResponse;
import au.com.jaltavo.xmlintegration.payattable.PaTAccount;
import au.com.jaltavo.xmlintegration.payattable.PaTAccountItem;
import au.com.jaltavo.xmlintegration.payattable.PaTPaymentResult;
import au.com.jaltavo.xmlintegration.payattable.PaTResult;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

public class LinklyPaymentProvider implements PaymentProvider<LinklyPaymentSummary>, Updateable {

    /**
     * Every instance shares these static fields, so a callback that arrives later reads whatever
     * the latest call stored. startPayment and viewLastTransaction set lastContext, and
     * updateSuccess and updateFailure use its type to choose which screen to notify.
     */
    private static OMBaseActivity lastContext;
    private static PaTAccount lastAccount;
    /**
     * Per instance, unlike the fields around it, and set only by processPaymentResult.
     */
    private BigDecimal paymentAmount;
    /**
     * The tip in cents, as sent with the purchase request; processPaymentResult divides it by 100.
     */
    private static BigDecimal lastTipAmount;
    private static LastPaymentAccount lastPaymentAccount;
    /**
     * Set by updateSuccess, setLastResponse and doRecieveLastTransaction, and cleared by
     * updateFailure; both result processors read this field instead of their data argument.
     */
    private static LinklyTransactionResponse lastResponse;

    public static void setLastResponse(LinklyTransactionResponse response) {
        lastResponse = response;
    }

    @Override
    public void startHardware(OMBaseActivity context) {

    }

    @Override
    public void stopHardware(OMBaseActivity context) {

    }

    @Override
    public void setLastPayment(LastPaymentAccount account) {
        lastPaymentAccount = account;
    }

    @Override
    public void doGetLastTransaction(Updateable updateable, LastPaymentAccount account, Context aContext) {
        // The account must be non-null; its stored session id selects which transaction to fetch,
        // and the callback reports to the given updateable.
        String sessionId = account.getLastSessionId();
        StateManager.INSTANCE.getWebClient().getLastLinklyTransaction(new LinklyLastTransactionCallback(updateable), sessionId);
    }

    @Override
    public boolean doRecieveLastTransaction(Object lastPaymentResult, OMBaseActivity context, Context aContext) {
        // Stored first because processLastTransactionResult reads lastResponse and ignores the
        // object passed to it.
        setLastResponse((LinklyTransactionResponse) lastPaymentResult);

        // The provider comes from the helper rather than from this instance; a null result,
        // meaning no stored payment or an error, makes this method return false.
        LastTransactionResult result = PaymentProviderHelper.getPaymentProvider(aContext).processLastTransactionResult(context, lastPaymentResult);

        if (result != null) {
            // getLastSessionId reads the static lastPaymentAccount, so that field must be set by
            // this point.
            result.setSessionId(getLastSessionId());
            StateManager.INSTANCE.setLastTransaction(result);
            return true;
        } else {
            return false;
        }
    }

    public static void setLastPaymentAccount(LastPaymentAccount account) {
        lastPaymentAccount = account;
    }

    /**
     * Requires lastPaymentAccount to have been set or loaded; with none, the call fails on null.
     */
    public static String getLastSessionId() {
        return lastPaymentAccount.getLastSessionId();
    }

    @Override
    public Configurator getConfigurator(OMBaseActivity activity) {
        return new LinklyPaymentConfigurator(activity);
    }

    @Override
    public void startPayment(OMBaseActivity context, LinklyPaymentSummary summary) {
        //Send the request to the webServer
        String uuid = createUUID();

        // The context is kept for the asynchronous reply; the random uuid made above keys both the
        // stored last-payment row and the web request.
        lastContext = context;

        BigDecimal tipAmount = summary.getTipAmount();

        // A missing tip counts as zero, so both the request and the stored record always get a
        // value.
        if (tipAmount == null)
            tipAmount = BigDecimal.ZERO;

        // Kept statically so processPaymentResult can split the tip from the total once the
        // response arrives.
        lastTipAmount = tipAmount;
        // Cents times the global rate, floored to two places; for example, 1250 cents at a rate of
        // 0.015 gives 18.75.
        BigDecimal surchargeAmount = BigDecimal.valueOf(summary.getTransAmount().doubleValue() * OMPayStatics.getGlobalSurchargeRate()).setScale(2, RoundingMode.FLOOR);

        // Saved before sending, so that if no confirmation arrives the payment can still be found
        // by session id and its state updated.
        DBPersistenceHelper.addLastPayment(uuid, StateManager.INSTANCE.getCurrentAccount().getAccountId(), StateManager.INSTANCE.getCurrentAccount().getLabel(), tipAmount ,summary.getTransAmount(), context);

        // Summary amounts are already in cents, so 12.50 with a 2.50 tip is sent as 1250 and 250;
        // tipping is not forced on, so a tip is enabled only when it is above zero.
        LinklyTransactionRequest request = LinklyRequestBuilder.createPurchaseRequest((int) summary.getTransAmount().longValue(), (int) tipAmount.longValue(), 0, false, "0");

        // Progress is shown before the call, and the retry count is reset so this transaction
        // starts its own retries from zero.
        OMPaTCallbackRequest.startProgress(lastContext);
        LinklyPaymentCallback.resetRetryAttempts();

        // This provider goes to the callback together with the context that started the payment.
        StateManager.INSTANCE.getWebClient().performLinklyTransaction(request, uuid, new LinklyPaymentCallback(this, lastContext));
    }

    @Override
    public void startRefund(OMBaseActivity context) {

    }

    @Override
    public PaymentSummary createSummary(PaTAccount account, BigDecimal amount) {
        // Converts dollars to cents: 12.50 becomes 1250.00, and the StateManager tip is converted
        // the same way. getTransAmountInCents and startPayment rely on this scaling.
        return new LinklyPaymentSummary().getBuilder()
                .transAmount(amount.multiply(BigDecimal.valueOf(100)))
                .tipAmount(StateManager.INSTANCE.getTipAmount().multiply(BigDecimal.valueOf(100)))
                .transRefNo(String.valueOf(account.getAccountId()))
                .build();
    }

    @Override
    public void authorise(OMBaseActivity context) {

    }

    private String createUUID() {

        // A fresh random UUID for each payment, used as its session id.
        return UUID.randomUUID().toString();
    }

    private String createTransactionUuid() {

        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormatter = new SimpleDateFormat("MM dd, yyyy hh:mma");

        return dateFormatter.format(date);
    }

    @Override
    public PaTPaymentResult processPaymentResult(OMBaseActivity context, Object data) {
        // Reads the response that updateSuccess stored, so this method must run after it.
        LinklyTransactionResponse response = lastResponse;

        // Turns the cents back into dollars before the Price step: 250 becomes 2.5.
        BigDecimal tip = new Price(lastTipAmount.longValue() / 100.00, 0.01).toBigDecimal();
        // Tip is subtracted below, so a total of 15.00 with a 2.50 tip is reported as 12.50 plus a
        // tip of 2.50.
        paymentAmount = LinklyCloudHelper.getTotalPaid(response).toBigDecimal();
        String txnRef = response.getResponse().getTxnRef();
        lastAccount = StateManager.INSTANCE.getCurrentAccount();
        // Reloads the stored payment row and moves it to NOT_APPLIED once the terminal has
        // approved it.
        lastPaymentAccount = DBPersistenceHelper.getLastPayment(context);
        if (lastPaymentAccount != null) {
            DBPersistenceHelper.setPaymentState(lastPaymentAccount.getLastSessionId(), "NOT_APPLIED", context);
        }

        // Needs a current account in StateManager; its id ties the result to that account.
        PaTPaymentResult result = EntityFactory.createPaymentResult(
                lastAccount.getAccountId(), txnRef, paymentAmount.subtract(tip), tip, LinklyCloudHelper.getSurchargeAmount(response).toBigDecimal());
        // The finance unit is derived from the card details in the response.
        result.setFinanceUnit(LinklyCloudHelper.getCardFromResponse(response));
        result.setTransactionUuid(response.getResponse().getTxnRef());

        // Copies the items being paid with their paid quantities set.
        result.setItems(OMPayStatics.setPaidQuantites(StateManager.INSTANCE.getItemsToPay()));

        //We set the result status to APPROVED
        result.setStatus(PaTResult.APPROVED);
        // The card note is built from the PAN, with the flag passed as true.
        result.setCardString(LinklyCloudHelper.createCardNoteString(response.getResponse().getPan(), true));

        //Mark the applicable items as paid
        for (int i = 0; i < StateManager.INSTANCE.getCurrentAccount().getItems().size(); i++) {
            // Each current-account item matched by id among the items being paid is flagged paid
            // and written back at the same index, so StateManager's account shows the payment.
            if (OMPayStatics.checkItemByID(StateManager.INSTANCE.getItemsToPay(), StateManager.INSTANCE.getCurrentAccount().getItems().get(i))) {
                PaTAccountItem item = StateManager.INSTANCE.getCurrentAccount().getItems().get(i);
                item.setIsPaid(true);
                StateManager.INSTANCE.getCurrentAccount().getItems().set(i, item);
            }
        }
        // Attaches StateManager's cash drawer id to the result.
        result.setCashdrawerId(StateManager.INSTANCE.getCashDrawerID());
        return result;
    }

    @Override
    public void processRefundResult(OMBaseActivity context, Object data) {

    }

    @Override
    public void viewLastTransaction(OMBaseActivity context) {
        // This context is not a PaymentInitiatorActivity, so a successful reply takes the branch
        // that calls startLastTransaction.
        lastContext = context;
        String sessionId;
        OMPaTCallbackRequest.startProgress(lastContext);

        lastPaymentAccount = DBPersistenceHelper.getLastPayment(context);
        // With no stored payment, an empty session id is sent.
        sessionId = (lastPaymentAccount != null) ? lastPaymentAccount.getLastSessionId() : "";

        OMPaTCallbackRequest.startProgress(lastContext);
        // This provider is the Updateable the callback reports to.
        StateManager.INSTANCE.getWebClient().getLastLinklyTransaction(new LinklyLastTransactionCallback(this), sessionId);
    }

    @Override
    public LastTransactionResult processLastTransactionResult(OMBaseActivity context, Object data) {

        // Works only from the static response and payment row; the data argument is not read.
        try {
            LinklyTransactionResponse transaction = lastResponse;
            if (transaction != null && lastPaymentAccount != null) {
                // The state changes only from NOT_PROCESSED, so viewing the same transaction again
                // leaves an already settled row as it is.
                if ("NOT_PROCESSED".equals(lastPaymentAccount.getProcessed())) {
                    if (transaction.getResponse().isSuccess()) {
                        DBPersistenceHelper.setPaymentState(lastPaymentAccount.getLastSessionId(), "NOT_APPLIED", context);
                    } else {
                        DBPersistenceHelper.setPaymentState(lastPaymentAccount.getLastSessionId(), "ERROR", context);
                    }
                }

                String status = transaction.getResponse().isSuccess() ? "Success" : "Failure";
                String transactionUUID = transaction.getResponse().getTxnRef();
                LastTransactionResult result = new LastTransactionResult();
                result.setTransactionStatus(status);
                // Defaults to zero when no tip was stored; a stored 250 cents becomes 2.5.
                BigDecimal tip = Price.ZERO_DOLLAR.toBigDecimal();
                if (lastPaymentAccount.getTipAmt() != null)
                    tip = new Price(lastPaymentAccount.getTipAmt().longValue() / 100.00, 0.01).toBigDecimal();
                BigDecimal surcharge = LinklyCloudHelper.getSurchargeAmount(transaction).toBigDecimal();

                // The description is the account label, tip and surcharge joined by semicolons.
                result.setTransactionDescription(new TransactionDescriptionWrapper(lastPaymentAccount.getAccLabel() + ";" + tip.toString() + ";" + surcharge.toString()));
                result.setTransactionUuid(transactionUUID);
                // Keeps the final four characters of the PAN, so a 16-character PAN yields
                // characters 12 to 15; a shorter PAN throws and ends in the catch below.
                String mask = transaction.getResponse().getPan().substring(transaction.getResponse().getPan().length() - 4);
                result.getReceiptData().addJsonData("timestamp", transaction.getResponse().getDate());
                result.getReceiptData().addJsonData("stanNo", transaction.getResponse().getTxnRef());
                result.getReceiptData().addJsonData("receiptNumber", transaction.getResponse().getStan());
                result.getReceiptData().addJsonData("posAccountId", lastPaymentAccount.getAccId());
                result.getReceiptData().addJsonData("cardType", transaction.getResponse().getCardType());
                result.getReceiptData().addJsonData("cardAccType", transaction.getResponse().getCardName());
                result.getReceiptData().addJsonData("lastDigits", mask);
                // The total paid is passed to PriceCalculator with a zero second amount.
                result.setTransactionAmount(PriceCalculator.totalPrice(LinklyCloudHelper.getTotalPaid(transaction).toBigDecimal(), BigDecimal.ZERO));

                // A declined or failed transaction is marked as not sendable.
                if (!transaction.getResponse().isSuccess())
                    result.setIsSendable(false);

                return result;
            }
            return null;
        } catch (Exception ex) {
            // Any exception is logged and gives null, which doRecieveLastTransaction reports as
            // false.
            OMPayAtTableApplication.logError("An attempt to get the last transaction has failed!", ex);
            return null;
        }
    }

    @Override
    public PaTPaymentResult attemptGetLastTransaction(OMBaseActivity context) {
        return null;
    }

    @Override
    public String getAPIKey() {
        return null;
    }

    @Override
    public boolean canAccessMultipleLastTransactions() {
        return true;
    }

    @Override
    public void updateSuccess(Class<?> aClass, Object success) {
        // The success object must be a LinklyTransactionResponse, or this cast throws.
        LinklyTransactionResponse response = (LinklyTransactionResponse) success;
        lastResponse = response;

        // The type of lastContext tells the payment flow, which is completed with RESULT_OK, from
        // the last-transaction lookup.
        if (lastContext instanceof PaymentInitiatorActivity) {
            ((PaymentInitiatorActivity) lastContext).setLastResponse(response);
            ((PaymentInitiatorActivity) lastContext).forceOnActivity(Activity.RESULT_OK, Activity.RESULT_OK, null);
        } else {
            // Any other context is treated as the account selection screen, which then opens the
            // last transaction.
            AccountSelectionActivity acc = (AccountSelectionActivity) lastContext;
            acc.startLastTransaction();
        }
    }

    @Override
    public void updateFailure(Class<?> aClass, Object failure) {
        // Failures are handled only during a payment; otherwise this method does nothing.
        if (lastContext instanceof PaymentInitiatorActivity) {
            // Clears the response so no stale reply is processed, and marks the stored payment row
            // as ERROR.
            lastResponse = null;
            lastPaymentAccount = DBPersistenceHelper.getLastPayment(lastContext);
            if (lastPaymentAccount != null) {
                DBPersistenceHelper.setPaymentState(lastPaymentAccount.getLastSessionId(), "ERROR", lastContext);
            }
            PaymentProviderError error = new PaymentProviderError("Transaction Error", "Sorry, but we didn't receive confirmation that the last payment went through properly. To check if the payment was successful, please review the transaction history on this pinpad.\n\n" + "If the payment was successful, you can resend it to the POS system from the \"Last Transaction\" page in the account selection screen.");

            // When the failure carries a Linkly response, its code and text replace the generic
            // title and message; if reading them throws, the generic message stays.
            if (failure instanceof LinklyTransactionResponse) {
                try {
                    error.setErrorTitle("ERROR CODE: " + ((LinklyTransactionResponse) failure).getResponse().getResponseCode());
                    error.setErrorDisplay("Transaction Failure - : " + ((LinklyTransactionResponse) failure).getResponse().getResponseText());
                } catch (Exception ex) {
                }
            }

            ((PaymentInitiatorActivity) lastContext).setLastResponse(error);
            ((PaymentInitiatorActivity) lastContext).forceOnActivity(Activity.RESULT_CANCELED, Activity.RESULT_CANCELED, null);
        }
    }
}
