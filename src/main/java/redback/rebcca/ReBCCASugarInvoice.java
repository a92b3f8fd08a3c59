package redback.rebcca;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * All four values are optional attributes of reference type, so any attribute missing from the
 * document reads as null.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SugarInvoice")
public class ReBCCASugarInvoice {

    @XmlAttribute(name = "SugarId")
    protected String sugarId;
    /**
     * BigDecimal keeps the exact decimal text, scale included. For example, "12.50" unmarshals
     * with scale 2, so equals() differs from 12.5 while compareTo() returns 0.
     */
    @XmlAttribute(name = "OverdueAmount")
    protected BigDecimal overdueAmount;
    /**
     * This is bound as a String, not a number, so no numeric parsing or range check applies to it.
     */
    @XmlAttribute(name = "OutstandingInvoices")
    protected String outstandingInvoices;
    @XmlAttribute(name = "FinanceStatus")
    protected String financeStatus;

    /**
     * Gets the value of the sugarId property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSugarId() {
        return sugarId;
    }

    /**
     * Sets the value of the sugarId property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSugarId(String value) {
        this.sugarId = value;
    }

    /**
     * Gets the value of the overdueAmount property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getOverdueAmount() {
        return overdueAmount;
    }

    /**
     * Sets the value of the overdueAmount property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setOverdueAmount(BigDecimal value) {
        this.overdueAmount = value;
    }

    /**
     * Gets the value of the outstandingInvoices property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getOutstandingInvoices() {
        return outstandingInvoices;
    }

    /**
     * Sets the value of the outstandingInvoices property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setOutstandingInvoices(String value) {
        this.outstandingInvoices = value;
    }

    /**
     * Gets the value of the financeStatus property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getFinanceStatus() {
        return financeStatus;
    }

    /**
     * Sets the value of the financeStatus property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setFinanceStatus(String value) {
        this.financeStatus = value;
    }

}
