/*
 * Adapts the app's PaymentProvider interface to the ANZ FastPay app, which it drives through
 * intents built by ANZIntentFactory. createSummary turns an account and a total into an
 * ANZPaymentSummary. authorise, startPayment and viewLastTransaction launch FastPay for a result,
 * and the returned Intent is then handled by processPaymentResult or processLastTransactionResult.
 * Both handlers store any changed authentication key in OMPrefs. processPaymentResult also reads
 * the current account and tip from StateManager, so those must still describe the payment when its
 * result arrives.
 */
package au.com.melvefen.payattable.paymentprovider.anz;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import au.com.melvefen.payattable.BuildConfig;
import au.com.melvefen.payattable.OMBaseActivity;
import au.com.melvefen.payattable.OMPayAtTableApplication;
import au.com.melvefen.payattable.core.connectivity.analytics.OMAnalytics;
import au.com.melvefen.payattable.core.jackson.EntityFactory;
import au.com.melvefen.payattable.core.persistence.OMPrefs;
import au.com.melvefen.payattable.core.setup.Configurator;
import au.com.melvefen.payattable.core.state.StateManager;
import au.com.melvefen.payattable.core.util.PriceCalculator;
import au.com.melvefen.payattable.core.util.TransactionDescriptionWrapper;
import au.com.melvefen.payattable.core.util.Updateable;
import au.com.melvefen.payattable.local.database.lastpayment.LastPaymentAccount;
import au.com.melvefen.payattable.payflow.lasttransaction.LastTransactionResult;
import au.com.melvefen.payattable.paymentprovider.PaymentProvider;
import au.com.melvefen.payattable.paymentprovider.PaymentSummary;
import au.com.jaltavo.xmlintegration.payattable.PaTAccount;
import au.com.jaltavo.xmlintegration.payattable.PaTPaymentResult;
import au.com.jaltavo.xmlintegration.payattable.PaTResult;

import java.math.BigDecimal;

public class ANZBladePayPaymentProvider implements PaymentProvider<ANZPaymentSummary> {

    /**
     * Receipt handling
     */
    private static final boolean IS_RECEIPT_REQUIRED = false;

    /**
     * Both flags are fixed at false and copied into every summary by createSummary.
     */
    private static final boolean SHOW_TRANSACTION_STATUS_SCREEN = false;

    private static final String DEVELOPMENT_KEY = "YOUR_ANZ_DEVELOPMENT_KEY";
    private static final String APPLICATION_KEY = "YOUR_ANZ_APPLICATION_KEY";

    @Override
    public String getAPIKey() {
        // Any build type other than "release", debug included, gets the development key.
        if(!BuildConfig.BUILD_TYPE.equals("release")) {
            return DEVELOPMENT_KEY;
        }

        return APPLICATION_KEY;
    }

    @Override
    public Configurator getConfigurator(OMBaseActivity activity) {
        return new ANZBladePayConfigurator(activity);
    }

    @Override
    public PaymentSummary createSummary(PaTAccount account, BigDecimal totalPayment) {
        // The receipt and status-screen flags come from the constants above, not from the account.
        ANZPaymentSummary.Builder builder = new ANZPaymentSummary().getBuilder()
                .receiptRequired(IS_RECEIPT_REQUIRED)
                .showStatusScreen(SHOW_TRANSACTION_STATUS_SCREEN);
        // Name, email and phone are set only when the account has a customer; otherwise the
        // summary keeps the builder's defaults for them.
        if (account.getCustomer() != null) {
            builder = builder.customerName(account.getCustomer().getName())
                             .emailAddress(account.getCustomer().getEmail())
                             .phoneNumber(account.getCustomer().getPhone());
        }

        // The account ID becomes the reference number, and the description combines the account
        // label with the tip currently held in StateManager.
        return builder.transAmount(totalPayment)
                      .transDescription(new TransactionDescriptionWrapper(
                      account.getLabel(), StateManager.INSTANCE.getTipAmount()))
                      .transRefNo(String.valueOf(account.getAccountId()))
                      .build();
    }

    @Override
    public void authorise(OMBaseActivity activity) {
        // Request code 0 is also used for payments and last-transaction lookups, so the request
        // code alone does not tell which flow replied.
        activity.startActivityForResult(ANZIntentFactory.createAuthIntent(activity), 0);
    }

    @Override
    public void setLastPayment(LastPaymentAccount lastAccount) {
        //NO-OP
    }

    @Override
    public void startHardware(OMBaseActivity activity) {
        // Starts a FastPay service, addressed by action and package, with the stored credentials
        // and this app's package name.
        activity.startService(ANZIntentFactory.createPebbleInitIntent(activity));
    }

    @Override
    public void stopHardware(OMBaseActivity activity) {
        // Stops the service that startHardware started.
        activity.stopService(ANZIntentFactory.createPebbleInitIntent(activity));
    }

    @Override
    public void startPayment(OMBaseActivity activity, ANZPaymentSummary summary) {
        // The sale intent carries the amount in cents together with all four stored credentials.
        activity.startActivityForResult(ANZIntentFactory.createSaleIntent(activity, summary), 0);
    }

    @Override
    public void startRefund(OMBaseActivity activity) {
    }

    @Override
    public PaTPaymentResult processPaymentResult(OMBaseActivity activity, Object result) {
        // Anything that is not an Intent, null included, yields null, just as an error result
        // does.
        if(!(result instanceof Intent)) {
            Log.w(getClass().getSimpleName(), "The ANZBladePayPaymentProvider can't process a payment result if the response parameter is not an Intent!");
            return null;
        }

        // Every value comes from the nested result bundle. Missing keys read as null, 0 or false.
        Bundle ANZBundle = ((Intent)result).getBundleExtra(ANZConstants.Common.RESULT_BUNDLE);
        String resultCode = ANZBundle.getString(ANZConstants.Common.RESULT_CODE);
        String authenticationKey = ANZBundle.getString(ANZConstants.Common.AUTHENTICATION_KEY);
        String transUuid = ANZBundle.getString(ANZConstants.Payment.TRANS_UUID);
        long transAmount = ANZBundle.getLong(ANZConstants.Payment.TRANSACTION_AMOUNT);
        boolean isReceiptRequired = ANZBundle.getBoolean(ANZConstants.Payment.IS_RECEIPT_REQUIRED);
        boolean isReceiptDataAvailable = ANZBundle.getBoolean(ANZConstants.Payment.IS_RECEIPT_DATA_AVAILABLE);
        Bundle receiptBundle = ANZBundle.getBundle(ANZConstants.Payment.RECEIPT_BUNDLE);

        //Save the authentication key if it has changed.
        OMPrefs prefs = new OMPrefs(activity);
        // A returned key replaces the stored one only when it is present and different, so that
        // later intents built by ANZIntentFactory send it.
        if(authenticationKey != null && !authenticationKey.equals(prefs.getPaymentAuthKey())) {
            prefs.setPaymentAuthKey(authenticationKey);
        }

        //Construct our own PaTPaymentResult from the returned data.
        BigDecimal tipAmount = StateManager.INSTANCE.getTipAmount();
        // The code treats the returned amount as including the tip and subtracts the tip to split
        // the two. For example, a returned 30.00 after priceFromCents with a 5.00 tip gives a
        // payment of 25.00 and a tip of 5.00. The entity is built before the result code is
        // checked and is dropped on the error paths.
        PaTPaymentResult patPaymentResult = EntityFactory.createPaymentResult(StateManager.INSTANCE
                .getCurrentAccount().getAccountId(),
                transUuid,
                PriceCalculator.priceFromCents(transAmount).subtract(tipAmount),
                tipAmount);

        // The payment codes differ from the auth codes: "01" is approved, "02" denied and "03"
        // aborted (stored as ERROR). "04" and any unrecognised code return null with no status
        // set.
        if(ANZConstants.Payment.RESULT_CODE_SUCCESS.equals(resultCode)) {
            patPaymentResult.setStatus(PaTResult.APPROVED);
        } else if (ANZConstants.Payment.RESULT_CODE_DECLINED.equals(resultCode)) {
            patPaymentResult.setStatus(PaTResult.DENIED);
        } else if (ANZConstants.Payment.RESULT_CODE_ABORTED.equals(resultCode)) {
            patPaymentResult.setStatus(PaTResult.ERROR);
        } else if (ANZConstants.Payment.RESULT_CODE_ERROR.equals(resultCode)) {
            Log.w(getClass().getSimpleName(), "ANZ FastPay encountered an error while processing a transaction.");
            logError(ANZBundle);
            return null; //No patpayment result entity for this.
        } else {
            Log.w(getClass().getSimpleName(), "ANZ FastPay encountered an error while processing a transaction, but did not return a valid result code.");
            logError(ANZBundle);
            return null;
        }

        //When receipt is not required and receipt data is available, we store it in the state manager receipt wrapper.
        if(!isReceiptRequired && isReceiptDataAvailable) {
            // StateManager keeps the wrapper's raw object, whereas processLastTransactionResult
            // stores the wrapper itself on its result.
            StateManager.INSTANCE.setReceiptData(new ANZReceiptWrapper(receiptBundle).getRawObject());
        }

        return patPaymentResult;
    }

    @Override
    public void processRefundResult(OMBaseActivity activity, Object result) {

    }

    @Override
    public void viewLastTransaction(OMBaseActivity activity) {
        activity.startActivityForResult(ANZIntentFactory.createLastTransactionIntent(activity), 0);
    }

    @Override
    public boolean canAccessMultipleLastTransactions() {
        return false;
    }

    @Override
    public LastTransactionResult processLastTransactionResult(OMBaseActivity activity, Object result) {
        if(!(result instanceof Intent)) {
            Log.w(getClass().getSimpleName(), "The ANZBladePayPaymentProvider can't process a last transaction result if the response parameter is not an Intent!");
            return null;
        }

        Bundle ANZBundle = ((Intent)result).getBundleExtra(ANZConstants.Common.RESULT_BUNDLE);
        // Here the status comes from the result description, not from the result code that the
        // payment path uses.
        String resultDescription = ANZBundle.getString(ANZConstants.Common.RESULT_DESCRIPTION);
        String authenticationKey = ANZBundle.getString(ANZConstants.Common.AUTHENTICATION_KEY);
        String transUuid = ANZBundle.getString(ANZConstants.LastTransaction.TRANS_UUID);
        String transRefNo = ANZBundle.getString(ANZConstants.LastTransaction.TRANS_REF_NO);
        String transDescription = ANZBundle.getString(ANZConstants.LastTransaction.TRANS_DESCRIPTION);
        long transAmount = ANZBundle.getLong(ANZConstants.LastTransaction.TRANSACTION_AMOUNT);
        boolean isReceiptDataAvailable = ANZBundle.getBoolean(ANZConstants.LastTransaction.IS_RECEIPT_DATA_AVAILABLE);

        //Save the authentication key if it has changed.
        OMPrefs prefs = new OMPrefs(activity);
        if(authenticationKey != null && !authenticationKey.equals(prefs.getPaymentAuthKey())) {
            prefs.setPaymentAuthKey(authenticationKey);
        }

        // All fields are copied even when the status is an error; such results are only flagged as
        // not sendable further down.
        LastTransactionResult lastTransactionResult = new LastTransactionResult();
        lastTransactionResult.setTransactionStatus(resultDescription);
        lastTransactionResult.setTransactionReferenceNo(transRefNo);
        // The raw description string is wrapped with the one-argument
        // TransactionDescriptionWrapper constructor, while createSummary passes a label and a tip.
        lastTransactionResult.setTransactionDescription(new TransactionDescriptionWrapper(transDescription));
        lastTransactionResult.setTransactionUuid(transUuid);
        // No tip is subtracted here; the full returned amount is stored.
        lastTransactionResult.setTransactionAmount(PriceCalculator.priceFromCents(transAmount));

        //Handling receipt data
        if(isReceiptDataAvailable) {
            Bundle receiptBundle = ANZBundle.getBundle(ANZConstants.LastTransaction.RECEIPT_BUNDLE);
            lastTransactionResult.setReceiptData(new ANZReceiptWrapper(receiptBundle));
        }

        //A missing status or a status of "ERROR" marks the result as not sendable and logs the error.
        if(resultDescription == null || ANZConstants.LastTransaction.STATUS_ERROR.equals(resultDescription)) {
            lastTransactionResult.setIsSendable(false);
            logError(ANZBundle);
        }

        return lastTransactionResult;
    }

    @Override
    public PaTPaymentResult attemptGetLastTransaction(OMBaseActivity activity) {
        return null;
    }

    @Override
    public void doGetLastTransaction(Updateable callback, LastPaymentAccount lastAccount, Context appContext) {
    }

    @Override
    public boolean doRecieveLastTransaction(Object result, OMBaseActivity activity, Context appContext) {
        return false;
    }

    /**
     * Does nothing when the error bundle is absent. Otherwise it joins type, description, message
     * and reference, each of which prints as "null" when missing. The text goes both to the app
     * error log and to analytics as an exception.
     */
    private void logError(Bundle payloadData) {
        Bundle errorBundle = payloadData.getBundle(ANZConstants.Error.ERROR_BUNDLE);
        if(errorBundle != null) {
            String errorCode = errorBundle.getString(ANZConstants.Error.ERROR_TYPE);
            String errorDescription = errorBundle.getString(ANZConstants.Error.ERROR_DESCRIPTION);
            String errorUserMsg = errorBundle.getString(ANZConstants.Error.ERROR_MESSAGE);
            String errorReference = errorBundle.getString(ANZConstants.Error.ERROR_REFERENCE);

            // The first break is a literal CRLF, while the others use the platform line separator.
            String full_error = "ANZ FastPay has returned an error.\r\n" +
                                "Type: " + errorCode + System.lineSeparator() +
                                "Description: " + errorDescription + System.lineSeparator() +
                                "Message: " + errorUserMsg + System.lineSeparator() +
                                "Reference: " + errorReference;

            OMPayAtTableApplication.logError(full_error);
            OMAnalytics.logException(new Exception(full_error));
        }
    }
}
