/*
 * Drives card payments through an Adyen terminal and rebuilds the last transaction's details for
 * the pay-at-table flow. startPayment works out the surcharge, records the pending payment locally
 * and sends a SaleToPOI request through the web client. The reply comes back through updateSuccess
 * or updateFailure, which pass it to the activity kept in lastContext. processPaymentResult and
 * processLastTransactionResult then read the stored lastResponse, together with the tip and
 * surcharge saved at start, so a response must be stored before either is called. The
 * last-prefixed fields are static, so every instance of the provider shares them.
 */
package au.com.melvefen.payattable.paymentprovider.adyen;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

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
import au.com.melvefen.xmlintegration.adyen.AdyenMessage;
import au.com.melvefen.xmlintegration.adyen.AdyenSaleToPOIResponse;
import au.com.jaltavo.xmlintegration.payattable.PaTAccount;
import au.com.jaltavo.xmlintegration.payattable.PaTAccountItem;
import au.com.jaltavo.xmlintegration.payattable.PaTPaymentResult;
import au.com.jaltavo.xmlintegration.payattable.PaTResult;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.concurrent.TimeUnit;

import melvefen.webresource.adyen.AdyenOPayUtils;

public class AdyenPaymentProvider implements PaymentProvider<AdyenPaymentSummary>, Updateable {
    private static final String DEVELOPMENT_KEY = "YOUR_ADYEN_API_KEY";
    /**
     * Set from the summary amount when a payment starts, then replaced with the terminal's
     * authorised amount when the result is processed.
     */
    private BigDecimal paymentAmount;
    /**
     * Most recent terminal reply. It is written by the callbacks, by doRecieveLastTransaction and
     * by the setter, and read by both process methods, which use it instead of their webResult
     * argument. A payment failure resets it to null.
     */
    private static AdyenMessage lastResponse;
    private static PaTAccount lastAccount;
    private static BigDecimal lastTipAmount;
    private static BigDecimal lastSurAmount;
    /**
     * Activity that replies are sent back to. updateSuccess and updateFailure choose what to do by
     * its type, so it has to be set before a request goes out.
     */
    private static OMBaseActivity lastContext;
    private static String lastTransactionTime;

    public static void setLastResponse(AdyenMessage lastResponse) {
        AdyenPaymentProvider.lastResponse = lastResponse;
    }

    @Override
    public void doGetLastTransaction(Updateable updateable, LastPaymentAccount paymentAccount, Context context) {
        // Fetches the transaction stored under the session id of the saved last-payment record;
        // the reply goes to the given updateable, not to this provider.
        StateManager.INSTANCE.getWebClient().getLastAdyenTransaction(new AdyenLastTransactionCallback(updateable), paymentAccount.getLastSessionId());
    }

    @Override
    public boolean doRecieveLastTransaction(Object response, OMBaseActivity activity, Context context){
        try{
            // Stored first because processLastTransactionResult reads the static field and ignores
            // the response it is handed.
            lastResponse = (AdyenMessage) response;
            // The provider is looked up again from the context instead of using this instance; it
            // works on the same reply because the field is static.
            PaymentProvider provider = PaymentProviderHelper.getPaymentProvider(context);
            LastTransactionResult result = provider.processLastTransactionResult(activity, response);
            StateManager.INSTANCE.setLastTransaction(result);
            return true;
        } catch (Exception e){
            return false;
        }
    }

    public static void setLastTipAmount(BigDecimal lastTipAmount) {
        AdyenPaymentProvider.lastTipAmount = lastTipAmount;
    }

    public static void setLastSurAmount(BigDecimal lastSurAmount) {
        AdyenPaymentProvider.lastSurAmount = lastSurAmount;
    }

    @Override
    public String getAPIKey(){
        return null;
    }

    @Override
    public Configurator getConfigurator(OMBaseActivity context) {
        return new AdyenConfigurator(context);
    }

    @Override
    public PaymentSummary createSummary(PaTAccount account, BigDecimal transAmount) {
        // The tip is taken from the shared state, not from the account, and the account id becomes
        // the reference number.
        return new AdyenPaymentSummary().getBuilder()
                .transAmount(transAmount)
                .tipAmount(StateManager.INSTANCE.getTipAmount())
                .transRefNo(String.valueOf(account.getAccountId()))
                .build();
    }

    // Uses the last 10 digits of the current time in millis
    private String createTransactionId(){
        // Example: 1234567890123 has 13 digits, so substring(3) gives 4567890123. A value of 10
        // digits or fewer is returned whole.
        Long time = System.currentTimeMillis();
        if (time.toString().length() > 10){
            return time.toString().substring(time.toString().length() - 10);
        }
        return time.toString();
    }

    @Override
    public void startPayment(OMBaseActivity context, AdyenPaymentSummary summary) {
        this.paymentAmount = summary.getTransAmount();

        // Saved before the request is sent because the callback reports back through lastContext.
        lastContext = context;
        // A null tip is stored as zero so that the cent conversions below and the subtraction in
        // processPaymentResult have a value to work on.
        lastTipAmount = summary.getTipAmount() == null ? BigDecimal.ZERO : summary.getTipAmount();
        // The surcharge is the amount times the global rate, floored to whole cents: 33.33 at a
        // rate of 0.015 is 0.49995, which becomes 0.49. The product is computed in double before
        // it is turned back into a BigDecimal.
        lastSurAmount = BigDecimal.valueOf(summary.getTransAmount().doubleValue()*OMPayStatics.getGlobalSurchargeRate()).setScale(2, RoundingMode.FLOOR);

        AdyenMessage message = new AdyenMessage();
        String tranId = createTransactionId();
        // The terminal is charged the amount plus the surcharge. The tip is not added to the
        // charge; it is sent only in the metadata.
        message.setSaleToPOIRequest(AdyenOPayUtils.createPaymentPOIRequest(null, tranId, summary.getTransAmount().add(lastSurAmount), null, null, null,
                null, "", "", ""));

        // The metadata holds the account id, the label, the tip in cents and the current time in
        // epoch seconds, followed by the surcharge in cents joined with an ampersand.
        // processLastTransactionResult later reads these same keys back from the reply.
        message.getSaleToPOIRequest().getPaymentRequest().getSaleData().setSaleToAcquirerData(
                AdyenUtils.createMetaData(lastContext,
                        String.valueOf(StateManager.INSTANCE.getCurrentAccount().getAccountId()),
                        StateManager.INSTANCE.getCurrentAccount().getLabel(),
                        String.valueOf(amtToCents(lastTipAmount)),
                        String.valueOf(TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()))
                )+"&"+"metadata.surchargeAmount="+amtToCents(lastSurAmount));

        // The pending payment is recorded under the new transaction id before the request is sent,
        // with the tip and the amount (surcharge excluded) in cents, so a record exists even if no
        // reply arrives.
        DBPersistenceHelper.addLastPayment(tranId, StateManager.INSTANCE.getCurrentAccount().getAccountId(), StateManager.INSTANCE.getCurrentAccount().getLabel(), BigDecimal.valueOf(amtToCents(lastTipAmount)), BigDecimal.valueOf(amtToCents((summary.getTransAmount()))), lastContext);
        // This provider is passed as the Updateable, so the outcome arrives in updateSuccess or
        // updateFailure.
        StateManager.INSTANCE.getWebClient().performAdyenTransaction(message, new AdyenPaymentCallback(this));
    }

    public static int amtToCents(BigDecimal num){
       // Example: 12.50 becomes 1250. intValueExact throws ArithmeticException if any fractional
       // digits remain after the shift, as with 12.345, or if the result is outside the int range.
       return num.movePointRight(2).intValueExact();
    }

    @Override
    public PaTPaymentResult processPaymentResult(OMBaseActivity context, Object webResult) {
        BigDecimal feesAmount = BigDecimal.ZERO;
        // Fees reported by the terminal are added to the saved surcharge. If no fees are reported
        // they count as zero.
        if(lastResponse.getSaleToPOIResponse().getPaymentResponse().getPaymentResult().getAmountsResp().getTotalFeesAmount() != null)
            feesAmount = lastResponse.getSaleToPOIResponse().getPaymentResponse().getPaymentResult().getAmountsResp().getTotalFeesAmount();
        BigDecimal surAmt = lastSurAmount.add(feesAmount);
        BigDecimal tipAmt = lastTipAmount;
        paymentAmount = lastResponse.getSaleToPOIResponse().getPaymentResponse().getPaymentResult().getAmountsResp().getAuthorizedAmount();

        String txnId;
        // Without POI data, the transaction id falls back to the pspReference property of the
        // response.
        if(lastResponse.getSaleToPOIResponse().getPaymentResponse().getPOIData() == null){
            txnId = AdyenOPayUtils.getDataProperty(lastResponse.getSaleToPOIResponse(), "pspReference");
        }else{
            txnId = lastResponse.getSaleToPOIResponse().getPaymentResponse().getPOIData().getPoiTransactionID().getTransactionID();
        }
        lastAccount = StateManager.INSTANCE.getCurrentAccount();
        // The recorded payment is the authorised amount minus the saved tip: 55.00 authorised with
        // a 5.00 tip gives 50.00, and the tip and surcharge are passed separately.
        PaTPaymentResult paymentResult = EntityFactory.createPaymentResult(lastAccount.getAccountId().longValue(), txnId, paymentAmount.subtract(tipAmt), tipAmt, surAmt);
        paymentResult.setFinanceUnit(AdyenOPayUtils.getDataProperty(lastResponse.getSaleToPOIResponse(), "cardType"));
        paymentResult.setItems(OMPayStatics.setPaidQuantites(StateManager.INSTANCE.getItemsToPay()));
        paymentResult.setStatus(PaTResult.APPROVED);
        paymentResult.setCardString(AdyenOPayUtils.createCardNoteString(lastResponse.getSaleToPOIResponse().getPaymentResponse(), true));
        // Each item of the current account that is among the items being paid is flagged as paid
        // in place.
        for(int i=0; i<StateManager.INSTANCE.getCurrentAccount().getItems().size(); i++){
            PaTAccountItem item;
            if(OMPayStatics.checkItemByID(StateManager.INSTANCE.getItemsToPay(), StateManager.INSTANCE.getCurrentAccount().getItems().get(i))) {
                item = StateManager.INSTANCE.getCurrentAccount().getItems().get(i);
                item.setIsPaid(true);
                StateManager.INSTANCE.getCurrentAccount().getItems().set(i, item);
            }
        }
        paymentResult.setCashdrawerId(StateManager.INSTANCE.getCashDrawerID());
        return paymentResult;
    }

    @Override
    public void viewLastTransaction(OMBaseActivity context) {
        // Keeps the activity so that updateSuccess can call it back, shows progress, then asks for
        // the last transaction with this provider as the receiver.
        lastContext = context;
        OMPaTCallbackRequest.startProgress(context);
        StateManager.INSTANCE.getWebClient().getLastTransaction(new AdyenLastTransactionCallback(this));
    }

    @Override
    public LastTransactionResult processLastTransactionResult(OMBaseActivity context, Object webResult) {
        try {
            BigDecimal feesAmount = BigDecimal.ZERO;
            // Unwraps the repeated payment message inside the transaction status reply held in
            // lastResponse; the webResult argument is not used.
            AdyenSaleToPOIResponse saleToPOIResponse = lastResponse.getSaleToPOIResponse().getTransactionStatusResponse().getRepeatedMessageResponse().getRepeatedResponseMessageBody();
            if (saleToPOIResponse.getPaymentResponse().getPaymentResult().getAmountsResp().getTotalFeesAmount() != null){
                feesAmount = saleToPOIResponse.getPaymentResponse().getPaymentResult().getAmountsResp().getTotalFeesAmount();
            }
            String resultTrans = saleToPOIResponse.getPaymentResponse().getResponse().getResult();
            String txnId;
            if(saleToPOIResponse.getPaymentResponse().getPOIData() == null){
                txnId = AdyenOPayUtils.getDataProperty(saleToPOIResponse, "pspReference");
            }else{
                txnId = saleToPOIResponse.getPaymentResponse().getPOIData().getPoiTransactionID().getTransactionID();
            }
            LastTransactionResult lastTransactionResult = new LastTransactionResult();
            lastTransactionResult.setTransactionStatus(resultTrans);
            // The surcharge in the metadata is in cents and is turned back into dollars: "49"
            // becomes 0.49, and then fees are added. A missing or non-numeric value throws and
            // ends in the catch below.
            BigDecimal surAmt = feesAmount.add(
                    BigDecimal.valueOf(
                            Integer.valueOf(
                                    AdyenOPayUtils.getDataProperty(saleToPOIResponse, "metadata.surchargeAmount")
                            )
                    ).divide(
                            BigDecimal.valueOf(100)
                            , 2
                            , RoundingMode.HALF_EVEN
                    )
            );
            // The tip is converted the same way, so "500" becomes 5.00 with two decimal places.
            BigDecimal tipAmt = BigDecimal.valueOf(
                    Integer.valueOf(
                            AdyenOPayUtils.getDataProperty(saleToPOIResponse, "metadata.tipAmount")
                    )
            ).divide(
                    BigDecimal.valueOf(100)
                    , 2
                    , RoundingMode.HALF_EVEN
            );

            // The description is the cleaned label, the tip and the surcharge joined by
            // semicolons, for example Table 4;5.00;0.49.
            lastTransactionResult.setTransactionDescription(
                    new TransactionDescriptionWrapper(
                            AdyenOPayUtils.cleanHTMLCharacters(AdyenOPayUtils.getDataProperty(saleToPOIResponse, "metadata.accountLabel")) + ";" +
                                    tipAmt.toString() + ";" + surAmt.toString()
                    )
            );
            lastTransactionResult.setTransactionUuid(txnId);
            lastTransactionResult.getReceiptData().addJsonData("timestamp", OMPayStatics.timestampToDate(AdyenOPayUtils.getDataProperty(saleToPOIResponse, "metadata.timeStamp")));
            lastTransactionResult.getReceiptData().addJsonData("stanNo", AdyenOPayUtils.getDataProperty(saleToPOIResponse, "transactionReferenceNumber"));
            // The receipt number comes from the service id in the repeated message header, not
            // from the payment body.
            lastTransactionResult.getReceiptData().addJsonData("receiptNumber",
                        lastResponse.getSaleToPOIResponse().getTransactionStatusResponse().getRepeatedMessageResponse().getMessageHeader().getServiceID());
            lastTransactionResult.getReceiptData().addJsonData("posAccountId", AdyenOPayUtils.getDataProperty(saleToPOIResponse, "metadata.accountId"));
            lastTransactionResult.getReceiptData().addJsonData("cardType", AdyenOPayUtils.getDataProperty(saleToPOIResponse, "cardType"));
            lastTransactionResult.getReceiptData().addJsonData("cardAccType", AdyenOPayUtils.getDataProperty(saleToPOIResponse, "cardScheme"));
            lastTransactionResult.getReceiptData().addJsonData("lastDigits", AdyenOPayUtils.getDataProperty(saleToPOIResponse, "cardSummary"));
            lastTransactionResult.setTransactionAmount(PriceCalculator.totalPrice(
                    saleToPOIResponse.getPaymentResponse()
                            .getPaymentResult()
                            .getAmountsResp()
                            .getAuthorizedAmount(),
                    BigDecimal.ZERO
            ));

            // A result that is missing or equal to ERROR is marked as not sendable. Every other
            // result keeps the default.
            if (resultTrans == null || "ERROR".equals(resultTrans)) {
                lastTransactionResult.setIsSendable(false);
            }

            return lastTransactionResult;
        } catch (Exception e) {
            // Any exception is logged, and null is returned instead of a partially filled result.
            OMPayAtTableApplication.logError("An attempt to get the last transaction has failed!", e);
        }
        return null;
    }

    @Override
    public PaTPaymentResult attemptGetLastTransaction(OMBaseActivity context) {
        return null;
    }

    @Override
    public void setLastPayment(LastPaymentAccount lastPaymentAccount) {

    }

    @Override
    public void startHardware(OMBaseActivity context) {
    }

    @Override
    public void startRefund(OMBaseActivity context){
    }

    @Override
    public void processRefundResult(OMBaseActivity context, Object response){
    }

    @Override
    public void updateSuccess(Class<?> clazz, Object obj) {
        // Stored in the shared field so that the process methods can read it after the activity
        // continues.
        lastResponse = (AdyenMessage) obj;
        // Account selection is told to start the last-transaction view. The payment screen gets
        // the reply and is moved on with RESULT_OK. Any other context gets nothing.
        if(lastContext instanceof AccountSelectionActivity){
            ((AccountSelectionActivity) lastContext).startLastTransaction();
        }

        else if(lastContext instanceof PaymentInitiatorActivity){
            ((PaymentInitiatorActivity) lastContext).setLastResponse(lastResponse);
            ((PaymentInitiatorActivity) lastContext).forceOnActivity(Activity.RESULT_OK, Activity.RESULT_OK, null);
        }
    }

    @Override
    public void updateFailure(Class<?> clazz, Object failureResult) {
        // Only the payment screen receives an error result, and the stored reply is cleared before
        // it does.
        if(lastContext != null && (lastContext instanceof PaymentInitiatorActivity)){
            lastResponse = null;

            PaymentProviderError error = new PaymentProviderError("Transaction Error",
                    "Sorry, but we didn't receive confirmation that the last payment went through properly. To check if the payment was successful, please review the transaction history on this pinpad.\n\n" +
                            "If the payment was successful, you can resend " +
                            "it to the POS system from the \"Last Transaction\" page in the account selection screen.");

            // If the failure carries an Adyen error condition, its title and text replace the
            // default message. Any exception while reading the condition leaves the default in
            // place.
            try{
                if(failureResult instanceof AdyenMessage) {
                    error.setErrorTitle(AdyenError.getTitleValue(((AdyenMessage) failureResult).getSaleToPOIResponse().getPaymentResponse().getResponse().getErrorCondition()));
                    error.setErrorDisplay(AdyenError.getDisplayValue(((AdyenMessage) failureResult).getSaleToPOIResponse().getPaymentResponse().getResponse().getErrorCondition()));
                }
            }
            catch (Exception e){}

            ((PaymentInitiatorActivity) lastContext).setLastResponse(error);
            ((PaymentInitiatorActivity) lastContext).forceOnActivity(Activity.RESULT_CANCELED, Activity.RESULT_CANCELED, null);
        }
        else
            if(failureResult instanceof String && lastContext != null)
                lastContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only string failures show a toast, and only when a context is known. The
                        // toast is posted through runOnUiThread because a Toast has to be shown
                        // from the UI thread.
                        Toast.makeText(lastContext, (String) failureResult, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void stopHardware(OMBaseActivity context) {
    }

    @Override
    public void authorise(OMBaseActivity context) {
    }

    @Override
    public boolean canAccessMultipleLastTransactions() {
        return true;
    }

}
