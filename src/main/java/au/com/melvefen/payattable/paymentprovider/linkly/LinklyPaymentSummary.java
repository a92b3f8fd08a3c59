/*
 * Holds one Linkly payment's reference, description, purchase amount and tip, with the amounts in
 * cents as LinklyPaymentProvider.createSummary builds them. A builder from getBuilder fills these
 * fields in a chain.
 */
package au.com.melvefen.payattable.paymentprovider.linkly;

import au.com.melvefen.payattable.core.util.TransactionDescriptionWrapper;
import au.com.melvefen.payattable.paymentprovider.PaymentSummary;

import java.math.BigDecimal;

public class LinklyPaymentSummary extends PaymentSummary {

    private String transRefNo;
    private TransactionDescriptionWrapper transDescription;
    /**
     * Both amounts are in cents: 12.50 is held as 1250.00.
     */
    private BigDecimal transAmount;
    private BigDecimal tipAmount;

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

    /**
     * longValue drops any fraction, so 1250.00 gives 1250 and 1250.7 also gives 1250.
     */
    @Override
    public long getTransAmountInCents()
    {
        // The provider's createSummary already holds the amount in cents.
        return transAmount.longValue();
    }

    @Override
    public void setTransAmount(BigDecimal transAmount) {
        this.transAmount = transAmount;
    }

    public BigDecimal getTipAmount() {
        return tipAmount;
    }

    public void setTipAmount(BigDecimal tipAmount) {
        this.tipAmount = tipAmount;
    }

    /**
     * The builder fills a new summary, not the instance getBuilder was called on.
     */
    public Builder getBuilder() {
        return new Builder() {
            @Override
            protected LinklyPaymentSummary createSummary() {
                return new LinklyPaymentSummary();
            }
        };
    }

    /**
     * A non-static inner class, so it needs an enclosing summary; subclasses choose the concrete
     * summary type through createSummary.
     */
    public abstract class Builder<T extends LinklyPaymentSummary> {


        /**
         * This initializer calls createSummary while the builder is being constructed, so an
         * override must not depend on state that its own constructor sets up.
         */
        protected final T summary = createSummary();

        protected abstract T createSummary();

        public Builder transRefNo(String tranNo) {
            summary.setTransRefNo(tranNo);
            return this;
        }

        public Builder transDescription(TransactionDescriptionWrapper desc) {
            summary.setTransDescription(desc);
            return this;
        }

        public Builder transAmount(BigDecimal amount) {
            summary.setTransAmount(amount);
            return this;
        }

        public Builder tipAmount(BigDecimal amount) {
            summary.setTipAmount(amount);
            return this;
        }

        /**
         * Returns the same object on each call, so setter calls made after build still change it.
         */
        public T build() {
            return summary;
        }
    }

}
