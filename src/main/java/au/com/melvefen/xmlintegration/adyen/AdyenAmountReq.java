package au.com.melvefen.xmlintegration.adyen;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Amount block of a payment request (element AmountsReq). Only the requested amount and the
 * currency are always set; TipAmount and CashBackAmount are set only when above zero, and
 * PaidAmount only for a split payment, so each of them may be null and is then left out.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AdyenAmountReq", propOrder = {
    "currency",
    "requestedAmount",
    "tipAmount",
    "cashBackAmount",
    "paidAmount"
})
public class AdyenAmountReq {

    @XmlElement(name = "Currency", required = true)
    protected String currency;
    @XmlElement(name = "RequestedAmount", required = true)
    protected BigDecimal requestedAmount;
    @XmlElement(name = "TipAmount")
    protected BigDecimal tipAmount;
    @XmlElement(name = "CashBackAmount")
    protected BigDecimal cashBackAmount;
    @XmlElement(name = "PaidAmount")
    protected BigDecimal paidAmount;

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String value) {
        this.currency = value;
    }

    public BigDecimal getRequestedAmount() {
        return requestedAmount;
    }

    public void setRequestedAmount(BigDecimal value) {
        this.requestedAmount = value;
    }

    public BigDecimal getTipAmount() {
        return tipAmount;
    }

    public void setTipAmount(BigDecimal value) {
        this.tipAmount = value;
    }

    public BigDecimal getCashBackAmount() {
        return cashBackAmount;
    }

    public void setCashBackAmount(BigDecimal value) {
        this.cashBackAmount = value;
    }

    public BigDecimal getPaidAmount() {
        return paidAmount;
    }

    public void setPaidAmount(BigDecimal value) {
        this.paidAmount = value;
    }

}
