/*
 * Holds one Adyen payment's reference number, description, amount and tip, and builds them through
 * a nested builder. getBuilder returns an anonymous Builder whose createSummary makes a fresh
 * summary inside the Builder constructor; each chained setter writes to that instance, and build
 * returns it.
 */
package au.com.melvefen.payattable.paymentprovider.adyen;

import au.com.melvefen.payattable.core.util.PriceCalculator;
import au.com.melvefen.payattable.core.util.TransactionDescriptionWrapper;
import au.com.melvefen.payattable.paymentprovider.PaymentSummary;

import java.math.BigDecimal;

public class AdyenPaymentSummary extends PaymentSummary {
    private String transRefNo;
    private TransactionDescriptionWrapper transDescription;
    private BigDecimal transAmount;
    /**
     * Can be null; startPayment treats a null tip as zero.
     */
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

    @Override
    public long getTransAmountInCents(){
        return PriceCalculator.priceToCents(transAmount);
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
     * Builder is an inner class and needs an enclosing summary. The object this is called on
     * serves only as that outer instance and is not the object that gets built.
     */
    public Builder getBuilder() {
        return new Builder() {
            @Override
            protected AdyenPaymentSummary createSummary() {
                return new AdyenPaymentSummary();
            }
        };
    }

    /**
     * The setters return the raw Builder type, so a chain compiles without naming T, and build on
     * a raw Builder yields AdyenPaymentSummary, the bound of T.
     */
    public abstract class Builder<T extends AdyenPaymentSummary> {
        protected final T summary;

        public Builder() {
            // createSummary runs inside this constructor, so an overriding subclass cannot rely on
            // its own fields being set at that point.
            summary = createSummary();
        }

        public Builder transRefNo(String val) {
            summary.setTransRefNo(val);
            return this;
        }

        public Builder transDescription(TransactionDescriptionWrapper val) {
            summary.setTransDescription(val);
            return this;
        }

        public Builder transAmount(BigDecimal val) {
            summary.setTransAmount(val);
            return this;
        }

        public Builder tipAmount(BigDecimal val) {
            summary.setTipAmount(val);
            return this;
        }

        public T build() {
            // Returns the same instance every time, so any setter calls made after build still
            // change it.
            return summary;
        }

        protected abstract T createSummary();
    }
}
