/*
 * Declares the operations each payment back end supplies to the pay-at-table screens. These cover
 * starting and stopping card hardware around an activity, building a summary and starting a
 * payment with it, and turning provider-specific result objects into PaTPaymentResult or
 * LastTransactionResult values. They also cover fetching last transactions and starting refunds.
 * The type parameter ties startPayment to one PaymentSummary subclass per provider.
 */
package au.com.melvefen.payattable.paymentprovider;

import android.content.Context;

import au.com.melvefen.payattable.OMBaseActivity;
import au.com.melvefen.payattable.core.setup.Configurator;
import au.com.melvefen.payattable.core.util.Updateable;
import au.com.melvefen.payattable.local.database.lastpayment.LastPaymentAccount;
import au.com.melvefen.payattable.payflow.lasttransaction.LastTransactionResult;
import au.com.jaltavo.xmlintegration.payattable.PaTAccount;
import au.com.jaltavo.xmlintegration.payattable.PaTPaymentResult;

import java.math.BigDecimal;

public interface PaymentProvider<T extends PaymentSummary> {

    void startHardware(OMBaseActivity activity);

    void stopHardware(OMBaseActivity activity);

    void setLastPayment(LastPaymentAccount paymentAccount);

    Configurator getConfigurator(OMBaseActivity activity);

    PaymentSummary createSummary(PaTAccount account, BigDecimal totalPayment);

    /**
     * Takes T rather than PaymentSummary, so with a typed provider the summary must be the
     * provider's own subclass, even though createSummary is declared to return plain
     * PaymentSummary.
     */
    void startPayment(OMBaseActivity activity, T paymentSummary);

    PaTPaymentResult processPaymentResult(OMBaseActivity activity, Object paymentResult);

    void viewLastTransaction(OMBaseActivity activity);

    void authorise(OMBaseActivity activity);

    PaTPaymentResult attemptGetLastTransaction(OMBaseActivity activity);

    void startRefund(OMBaseActivity activity);

    boolean canAccessMultipleLastTransactions();

    boolean doRecieveLastTransaction(Object paymentResult, OMBaseActivity activity, Context context);

    void processRefundResult(OMBaseActivity activity, Object refundResult);

    String getAPIKey();

    void doGetLastTransaction(Updateable updateable, LastPaymentAccount account, Context context);

    LastTransactionResult processLastTransactionResult(OMBaseActivity activity, Object txnResult);
}
