/*
 * Builds account-request and payment-result objects through the generated ObjectFactory, copying
 * each argument into the matching field. The four-argument payment overload delegates to the
 * five-argument one with a null surcharge, so both produce the same shape of object.
 */
package au.com.melvefen.payattable.core.jackson;

import au.com.jaltavo.xmlintegration.payattable.ObjectFactory;
import au.com.jaltavo.xmlintegration.payattable.PaTAccountRequest;
import au.com.jaltavo.xmlintegration.payattable.PaTPaymentResult;

import java.math.BigDecimal;

public class EntityFactory {

    public static PaTAccountRequest createAccountRequest(boolean lock, long accountId, long userId) {
        ObjectFactory objectFactory = new ObjectFactory();
        PaTAccountRequest request = objectFactory.createPaTAccountRequest();
        request.setLock(lock);
        request.setAccountId(accountId);
        request.setUserId(userId);
        return request;
    }

    public static PaTPaymentResult createPaymentResult(long accountId, String transactionUuid, BigDecimal paid, BigDecimal tip) {
        // A payment without a surcharge leaves that field null rather than zero.
        return createPaymentResult(accountId, transactionUuid, paid, tip, null);
    }

    public static PaTPaymentResult createPaymentResult(long accountId, String transactionUuid, BigDecimal paid, BigDecimal tip, BigDecimal surcharge) {
        // Nothing is validated: paid, tip and surcharge are stored as given, including null.
        PaTPaymentResult paid_entity = new ObjectFactory().createPaTPaymentResult();
        paid_entity.setAccountId(accountId);
        paid_entity.setTransactionUuid(transactionUuid);
        paid_entity.setTip(tip);
        paid_entity.setPaid(paid);
        paid_entity.setSurcharge(surcharge);
        return paid_entity;
    }
}
