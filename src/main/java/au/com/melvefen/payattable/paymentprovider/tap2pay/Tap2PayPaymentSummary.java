/*
 * Holds the values for one Tap2Pay payment: reference number, description, amount, tip, deep-link
 * key and POS reference. A fluent Builder fills them in. getBuilder returns an anonymous subclass
 * whose createSummary makes a fresh instance; the Builder constructor creates it once and every
 * setter changes it. build returns that same object, so setter calls made after build also change
 * the summary already returned.
 */
package au.com.melvefen.payattable.paymentprovider.tap2pay;

import au.com.melvefen.payattable.core.util.PriceCalculator;
import au.com.melvefen.payattable.core.util.TransactionDescriptionWrapper;
import au.com.melvefen.payattable.paymentprovider.PaymentSummary;

import java.math.BigDecimal;

public class Tap2PayPaymentSummary extends PaymentSummary {

	private String transRefNo;
	private TransactionDescriptionWrapper transDescription;
	private BigDecimal transAmount;
	private BigDecimal tipAmount;
	private String deeplinkingKey;
	private String posRefId;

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
	 * Converts the stored amount with PriceCalculator, so transAmount needs to be set before this
	 * is called.
	 */
	public long getTransAmountInCents() {
		return PriceCalculator.priceToCents(transAmount);
	}

	public void setTransAmount(BigDecimal transAmount) {
		this.transAmount = transAmount;
	}

	public BigDecimal getTipAmount() {
		return tipAmount;
	}

	public void setTipAmount(BigDecimal tipAmount) {
		this.tipAmount = tipAmount;
	}

	public String getDeeplinkingKey() {
		return deeplinkingKey;
	}

	public void setDeeplinkingKey(String deeplinkingKey) {
		this.deeplinkingKey = deeplinkingKey;
	}

	public String getPosRefId() {
		return posRefId;
	}

	public void setPosRefId(String posRefId) {
		this.posRefId = posRefId;
	}

	/**
	 * Builder is an inner class, so it needs an enclosing instance, but the summary it fills is a
	 * new object, not this one.
	 */
	public Tap2PayPaymentSummary.Builder getBuilder() {
		return new Tap2PayPaymentSummary.Builder() {

			@Override
			protected Tap2PayPaymentSummary createSummary() {
				return new Tap2PayPaymentSummary();
			}
		};
	}

	/**
	 * Setters return the raw Builder type, so after chaining, build() yields the erasure of T,
	 * which is Tap2PayPaymentSummary.
	 */
	public abstract class Builder<T extends Tap2PayPaymentSummary> {

		protected final T summary;

		/**
		 * Calls the abstract createSummary from the constructor, so an override runs before the
		 * subclass's own fields are initialised and must not depend on them.
		 */
		protected Builder() {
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

		public Builder tipAmount(BigDecimal tipAmount) {
			summary.setTipAmount(tipAmount);
			return this;
		}

		public Builder deeplinkingKey(String deeplinkingKey) {
			summary.setDeeplinkingKey(deeplinkingKey);
			return this;
		}

		public Builder posRefId(String refId) {
			summary.setPosRefId(refId);
			return this;
		}

		protected abstract T createSummary();

		public T build() {
			return summary;
		}
	}
}
