/*
 * Holds a transaction reference number, a description and an amount, and converts the amount to
 * cents through PriceCalculator. The abstract inner Builder creates its target object in its
 * constructor by calling createSummary. Each chain method sets one field and returns the builder,
 * and build hands back that same object. getBuilder supplies an anonymous Builder whose
 * createSummary returns a new DummyPaymentSummary, so the result is a fresh object rather than the
 * instance getBuilder was called on.
 */
package au.com.melvefen.payattable.paymentprovider.dummy;

import au.com.melvefen.payattable.core.util.PriceCalculator;
import au.com.melvefen.payattable.core.util.TransactionDescriptionWrapper;
import au.com.melvefen.payattable.paymentprovider.PaymentSummary;

import java.math.BigDecimal;

public class DummyPaymentSummary extends PaymentSummary {

    private String transRefNo;
    private TransactionDescriptionWrapper transDescription;
    private BigDecimal transAmount;


    @Override
    public String getTransRefNo() {
        return transRefNo;
    }

    @Override
    public void setTransRefNo(String transRefNo) {
        this.transRefNo = transRefNo;
    }

    @Override
    public TransactionDescriptionWrapper getTransDescription() {
        return transDescription;
    }

    @Override
    public void setTransDescription(TransactionDescriptionWrapper transDescription) {
        this.transDescription = transDescription;
    }

    @Override
    public BigDecimal getTransAmount() {
        return transAmount;
    }

    @Override
    public long getTransAmountInCents() {
        // Conversion to cents is done by PriceCalculator from the stored BigDecimal.
        return PriceCalculator.priceToCents(transAmount);
    }

    @Override
    public void setTransAmount(BigDecimal transAmount) {
        this.transAmount = transAmount;
    }

    /**
     * A non-static inner class, so every Builder needs an enclosing DummyPaymentSummary. The chain
     * methods return the raw Builder type, so build on a chained call is typed as
     * DummyPaymentSummary.
     */
    public abstract class Builder<T extends DummyPaymentSummary> {
        protected final T summary;

        public Builder() {
            // Calls the subclass's createSummary during construction, so summary is set before any
            // chain method can run.
            summary = createSummary();
        }

        public Builder transRefNo(String transRefNo) {
            summary.setTransRefNo(transRefNo);
            return this;
        }

        public Builder transDescription(TransactionDescriptionWrapper transDescription) {
            summary.setTransDescription(transDescription);
            return this;
        }

        public Builder transAmount(BigDecimal transAmount) {
            summary.setTransAmount(transAmount);
            return this;
        }

        public T build() {
            // Returns the same object on every call, so calling a setter after build still changes
            // the summary that was already returned.
            return summary;
        }

        protected abstract T createSummary();
    }

    public Builder getBuilder() {
        // An anonymous subclass supplies createSummary, because Builder itself is abstract.
        return new Builder() {
            @Override
            protected DummyPaymentSummary createSummary() {
                return new DummyPaymentSummary();
            }
        };

    }
}
