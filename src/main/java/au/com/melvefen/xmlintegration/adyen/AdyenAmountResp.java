/*
 * Amount block bound by JAXB, with a required currency, a required authorized amount, and optional
 * tip, cash-back and fee amounts held as BigDecimal. An optional element that is absent leaves its
 * field null. The two Safe getters turn that null into zero so callers can add values without
 * checking first.
 */
package au.com.melvefen.xmlintegration.adyen;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AdyenAmountResp", propOrder = {
    "currency",
    "authorizedAmount",
    "tipAmount",
    "cashBackAmount",
    "totalFeesAmount"
})
public class AdyenAmountResp {

    // The required flag shapes the generated schema. Without schema validation, input that lacks
    // Currency or AuthorizedAmount still unmarshals, leaving the field null.
    @XmlElement(name = "Currency", required = true)
    protected String currency;
    @XmlElement(name = "AuthorizedAmount", required = true)
    protected BigDecimal authorizedAmount;
    @XmlElement(name = "TipAmount")
    protected BigDecimal tipAmount;
    @XmlElement(name = "CashBackAmount")
    protected BigDecimal cashBackAmount;
    @XmlElement(name = "TotalFeesAmount")
    protected BigDecimal totalFeesAmount;

    public BigDecimal getTipAmount() {
        return tipAmount;
    }

    // Returns zero when no TipAmount element was read, so a missing tip adds nothing to a sum. For
    // example, authorized 10.00 plus a null tip gives 10.00. The zero has scale 0, so
    // BigDecimal.equals against 0.00 is false, though compareTo treats them as equal.
    public BigDecimal getTipAmountSafe() {
        return tipAmount == null ? BigDecimal.valueOf(0) : tipAmount;
    }

    public void setTipAmount(BigDecimal value) {
        this.tipAmount = value;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public BigDecimal getAuthorizedAmount() {
        return authorizedAmount;
    }

    public void setAuthorizedAmount(BigDecimal authorizedAmount) {
        this.authorizedAmount = authorizedAmount;
    }

    public BigDecimal getCashBackAmount() {
        return cashBackAmount;
    }

    // Applies the same zero fallback to cash-back. Fees and the authorized amount have no such
    // getter and may come back null.
    public BigDecimal getCashBackAmountSafe() {
        return cashBackAmount == null ? BigDecimal.valueOf(0) : cashBackAmount;
    }

    public void setCashBackAmount(BigDecimal cashBackAmount) {
        this.cashBackAmount = cashBackAmount;
    }

    public BigDecimal getTotalFeesAmount() {
        return totalFeesAmount;
    }

    public void setTotalFeesAmount(BigDecimal totalFeesAmount) {
        this.totalFeesAmount = totalFeesAmount;
    }

}
