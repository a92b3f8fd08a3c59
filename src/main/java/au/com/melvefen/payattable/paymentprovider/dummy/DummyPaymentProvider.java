/*
 * Simulates a payment provider without real hardware. startPayment stores the amount and a fixed
 * 1.00 surcharge, builds an Adyen-format request with sale metadata, and writes a last-payment row
 * to the local database. It then reports RESULT_OK to the PaymentInitiatorActivity straight away.
 * processPaymentResult reads those stored amounts, together with the tip, account and items held
 * in StateManager, to produce an approved result and mark items as paid. startPayment must
 * therefore run on the same instance first, or the amount fields are still null. Most other
 * interface methods are empty or return null or false.
 */
package au.com.melvefen.payattable.paymentprovider.dummy;

import android.app.Activity;
import android.content.Context;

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
import au.com.melvefen.payattable.payflow.lasttransaction.LastTransactionResult;
import au.com.melvefen.payattable.payflow.payment.PaymentInitiatorActivity;
import au.com.melvefen.payattable.paymentprovider.PaymentProvider;
import au.com.melvefen.payattable.paymentprovider.PaymentProviderError;
import au.com.melvefen.payattable.paymentprovider.PaymentSummary;
import au.com.melvefen.payattable.paymentprovider.adyen.AdyenUtils;
import au.com.melvefen.xmlintegration.adyen.AdyenMessage;
import au.com.jaltavo.xmlintegration.payattable.PaTAccount;
import au.com.jaltavo.xmlintegration.payattable.PaTAccountItem;
import au.com.jaltavo.xmlintegration.payattable.PaTPaymentResult;
import au.com.jaltavo.xmlintegration.payattable.PaTResult;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import melvefen.webresource.adyen.AdyenOPayUtils;

public class DummyPaymentProvider implements PaymentProvider<DummyPaymentSummary>, Updateable {

    /**
     * Stays null until startPayment runs, and is read by both result methods.
     */
    private BigDecimal paymentAmount;
    private static final String DEVELOPMENT_KEY = "YOUR_ADYEN_API_KEY";
    private static final boolean FORCE_ERROR = false;
    private static OMBaseActivity lastContext;
    /**
     * Set to 1.00 in startPayment.
     */
    private BigDecimal surchargeAmount;

    @Override
    public Configurator getConfigurator(OMBaseActivity context) {
        return new DummyPaymentConfigurator(context);
    }


    @Override
    public PaymentSummary createSummary(PaTAccount account, BigDecimal payAmount) {
        return new DummyPaymentSummary().getBuilder()
                .transAmount(payAmount)
                .transDescription(new TransactionDescriptionWrapper(account.getLabel(), StateManager.INSTANCE.getTipAmount()))
                .transRefNo(String.valueOf(account.getAccountId())).build();
    }

    @Override
    public void startPayment(OMBaseActivity context, DummyPaymentSummary summary) {

        paymentAmount = summary.getTransAmount();
        surchargeAmount = BigDecimal.ONE;
        // Scaling 1 to two places gives 1.00, and amtToCents later turns it into 100. No digits
        // are dropped, so the FLOOR mode has no effect here.
        surchargeAmount = surchargeAmount.setScale(2, RoundingMode.FLOOR);

        AdyenMessage adyenMessage = new AdyenMessage();

        String transactionId = createTransactionId();


        // The requested total includes the surcharge, so an amount of 25.50 is requested as 26.50.
        adyenMessage.setSaleToPOIRequest(AdyenOPayUtils.createPaymentPOIRequest(null,transactionId,summary.getTransAmount().add(surchargeAmount),null,null,null,null,"","",""));

        // The tip is sent as 0 cents and the timestamp as epoch seconds. The surcharge is appended
        // in cents, for example "&metadata.surchargeAmount=100".
        adyenMessage.getSaleToPOIRequest().getPaymentRequest().getSaleData().setSaleToAcquirerData(AdyenUtils.createMetaData(context, String.valueOf(StateManager.INSTANCE.getCurrentAccount().getAccountId()),StateManager.INSTANCE.getCurrentAccount().getLabel(),String.valueOf(amtToCents(BigDecimal.ZERO)), String.valueOf(TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()))) + "&metadata.surchargeAmount="+ amtToCents(surchargeAmount));


        // Records the tip as 0 and the payment in cents, so 25.50 is stored as 2550.
        DBPersistenceHelper.addLastPayment(transactionId, StateManager.INSTANCE.getCurrentAccount().getAccountId(), StateManager.INSTANCE.getCurrentAccount().getLabel(), BigDecimal.valueOf(amtToCents(BigDecimal.ZERO)), BigDecimal.valueOf(amtToCents(summary.getTransAmount())), context);

        // Reports success at once. The context must be a PaymentInitiatorActivity, or the cast
        // throws ClassCastException.
        forceSuccessfulPayment(summary, context);

    }

    /**
     * Shifts the decimal point two places, so 12.34 becomes 1234. intValueExact throws
     * ArithmeticException if a fraction remains (1.005 becomes 100.5) or if the result exceeds the
     * int range.
     */
    public static int amtToCents(BigDecimal amt) {
        return amt.movePointRight(2).intValueExact();
    }

    /**
     * Current epoch milliseconds as text, cut down to the last ten digits. For example,
     * 1712345678901 becomes "2345678901". Leading zeros survive because the value stays a string.
     * The ids repeat every ten billion milliseconds, which is about 116 days.
     */
    private String createTransactionId() {
        Long tsLong = System.currentTimeMillis();


        if (tsLong.toString().length() > 10) {
            // Keep only the last 10 digits
            return tsLong.toString().substring(tsLong.toString().length() - 10);
        } else {
            return tsLong.toString();
        }

    }

    /**
     * Formats the current time to the minute, in the default locale and time zone, as month, day,
     * year and 12-hour time with an AM/PM marker. Two calls within the same minute return the same
     * string.
     */
    private String createTransactionUuid() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat sdf = new SimpleDateFormat("MM dd, yyyy hh:mma");
        return sdf.format(date);

    }



    @Override
    public PaTPaymentResult processPaymentResult(OMBaseActivity context, Object wrapperObj) {
        OMPrefs prefs = new OMPrefs(context);

        BigDecimal tipAmount = StateManager.INSTANCE.getTipAmount();


        // The paid amount excludes the tip but adds the surcharge. For example, a payment of 26.00
        // with a 2.00 tip and 1.00 surcharge gives 25.00, with the tip recorded as 2.00.
        PaTPaymentResult result = EntityFactory.createPaymentResult(StateManager.INSTANCE.getCurrentAccount().getAccountId().longValue(), createTransactionUuid(), paymentAmount.subtract(tipAmount).add(surchargeAmount), tipAmount);
        result.setStatus(PaTResult.APPROVED);
        result.setSurcharge(surchargeAmount);
        // flip picks item 0 or 1 (item 0 on an account with one item) and the matching card name.
        result.setItems(Collections.singletonList(StateManager.INSTANCE.getCurrentAccount().getItems().get(flip % StateManager.INSTANCE.getCurrentAccount().getItems().size())));
        // Visa when flip is 0, Mastercard when it is 1.
        result.setFinanceUnit(flip==0 ? "Visa":"Mastercard");

        // Toggles flip between 0 and 1 so successive payments alternate.
        flip = ((flip+1)%2);
        // Replaces the single item set above with the items to pay and their paid quantities. The
        // earlier flip choice still decides the finance unit.
        result.setItems(OMPayStatics.setPaidQuantites(StateManager.INSTANCE.getItemsToPay()));
        result.setStatus(PaTResult.APPROVED);
        // Writes each paid item over the account's item with the same ID.
        for(int i = 0; i< StateManager.INSTANCE.getItemsToPay().size(); i++){
            PaTAccountItem item = StateManager.INSTANCE.getItemsToPay().get(i);
            // This changes the StateManager item itself, and that same object is then placed into
            // the account's item list.
            item.setIsPaid(true);
            List<PaTAccountItem> accountItems = StateManager.INSTANCE.getCurrentAccount().getItems();
            for (int j = 0; j < accountItems.size(); j++) {
                if (OMPayStatics.checkItemByID(Collections.singletonList(item), accountItems.get(j))) {
                    accountItems.set(j, item);
                }
            }
        }



        return result;
    }

    /**
     * Instance state shared across payments. It starts at 0, so the first payment on a new
     * provider is reported as Visa.
     */
    int flip = 0;

    /**
     * Returns null on every call. The amount built here leaves out the surcharge, and
     * paymentAmount must already be set or the subtract throws NullPointerException.
     */
    @Override
    public PaTPaymentResult attemptGetLastTransaction(OMBaseActivity context) {
        OMPrefs prefs = new OMPrefs(context);

        BigDecimal tipAmount = StateManager.INSTANCE.getTipAmount();


        PaTPaymentResult result = EntityFactory.createPaymentResult(StateManager.INSTANCE.getCurrentAccount().getAccountId().longValue(), createTransactionUuid(), paymentAmount.subtract(tipAmount), tipAmount);
        result.setStatus(PaTResult.APPROVED);
        return null;
    }

    @Override
    public String getAPIKey() {
        // This provider has no API key and returns null.
        return null;
    }

    @Override
    public void startRefund(OMBaseActivity context) {

    }

    @Override
    public void processRefundResult(OMBaseActivity context, Object wrapperObj) {

    }

    @Override
    public void viewLastTransaction(OMBaseActivity context) {

    }

    @Override
    public LastTransactionResult processLastTransactionResult(OMBaseActivity context, Object wrapperObj) {
        return null;
    }

    @Override
    public void authorise(OMBaseActivity context) {

    }

    @Override
    public void startHardware(OMBaseActivity context) {

    }

    @Override
    public void stopHardware(OMBaseActivity context) {

    }

    @Override
    public boolean canAccessMultipleLastTransactions() {
        // This provider only ever exposes a single last transaction.
        return false;
    }

    /**
     * Stores the error on the activity first, then dismisses the progress indicator, then delivers
     * RESULT_CANCELED. The activity therefore already holds the error when it handles the
     * cancelled result. The context must be a PaymentInitiatorActivity.
     */
    private void forceErrorOnTxn(OMBaseActivity context) {
        PaymentProviderError paymentProviderError = new PaymentProviderError("Transaction Error", "Sorry, but we didn't receive confirmation that the last payment went through properly. To check if the payment was successful, please review the transaction history on this pinpad.\n\nIf the payment was successful, you can resend it to the POS system from the \"Last Transaction\" page in the account selection screen.");
        PaymentInitiatorActivity paymentInitActivity = PaymentInitiatorActivity.class.cast(context);
        paymentInitActivity.setLastResponse(paymentProviderError);
        OMPaTCallbackRequest.dismissProgress();
        paymentInitActivity.forceOnActivity(Activity.RESULT_CANCELED, Activity.RESULT_CANCELED, null);

    }

    private void forceSuccessfulPayment(DummyPaymentSummary summary, OMBaseActivity context) {
        // Passes RESULT_OK in both code arguments and sends no data Intent.
        PaymentInitiatorActivity.class.cast(context).forceOnActivity(Activity.RESULT_OK, Activity.RESULT_OK, null);


    }

    @Override
    public void doGetLastTransaction(Updateable callback, LastPaymentAccount payAccount, Context context) {
    }

    @Override
    public boolean doRecieveLastTransaction(Object wrapperObj, OMBaseActivity currentActivity, Context context) {
        return false;
    }

    @Override
    public void setLastPayment(LastPaymentAccount payAccount) {
    }

    @Override
    public void updateSuccess(Class<?> taskClass, Object wrapperObj) {

    }

    @Override
    public void updateFailure(Class<?> taskClass, Object wrapperObj) {

    }
}
