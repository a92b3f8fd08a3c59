/*
 * Base data for one payment: a reference number, a description wrapper and an amount in currency
 * units. Provider-specific subclasses extend it, and a nested Builder fills it in before it is
 * passed to a provider's startPayment.
 */
package au.com.melvefen.payattable.paymentprovider;

import au.com.melvefen.payattable.core.util.PriceCalculator;
import au.com.melvefen.payattable.core.util.TransactionDescriptionWrapper;

import java.math.BigDecimal;

public abstract class PaymentSummary {
    private String transRefNo;
    private TransactionDescriptionWrapper transDescription;
    private BigDecimal transAmount;

    public PaymentSummary() {

    }

    public String getTransRefNo() {
        return transRefNo;
    }

    public void setTransRefNo(String transRefNo) {
        this.transRefNo = transRefNo;
    }

    public TransactionDescriptionWrapper getTransDescription() {
        return transDescription;
    }

    public void setTransDescription(TransactionDescriptionWrapper transDescription) {
        this.transDescription = transDescription;
    }

    public BigDecimal getTransAmount() {
        return transAmount;
    }

    /**
     * Derived on each call from transAmount through PriceCalculator.priceToCents, so it follows
     * any later setTransAmount.
     */
    public long getTransAmountInCents() {
        return PriceCalculator.priceToCents(transAmount);
    }

    public void setTransAmount(BigDecimal transAmount) {
        this.transAmount = transAmount;
    }

    /**
     * Declared as an inner class, so creating a Builder requires an enclosing PaymentSummary
     * instance.
     */
    public abstract class Builder<T extends PaymentSummary> {
        protected final T summary;

        /**
         * Calls the subclass's createSummary from this constructor, before the subclass's own
         * field initialisers run, so that method must not rely on them; each setter then writes
         * into this one object and build returns it without copying.
         */
        public Builder() {
            this.summary = createSummary();
        }

        protected abstract T createSummary();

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
            return summary;
        }
    }
}
