/*
 * Holds five string values for the PurchaseAnalysisData element of a transaction request, bound
 * for both XML and JSON. JAXB uses the fields and their uppercase element names, while Jackson
 * takes the same uppercase names from the annotated getters.
 */
package au.com.melvefen.xmlintegration.linklycloud;

import com.fasterxml.jackson.annotation.JsonProperty;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder fixes XML output as AMT, SUR, TIP, UCI, SKU, which differs from the order the fields
 * are declared in.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LinklyPADObject", propOrder = {
    "amt",
    "sur",
    "tip",
    "uci",
    "sku"
})
public class LinklyPADObject {		

        @XmlElement(name="AMT")
        protected String amt;

        @XmlElement(name="SKU")
        protected String sku;

        @XmlElement(name="SUR")
        protected String sur;

        @XmlElement(name="TIP")
        protected String tip;

        @XmlElement(name="UCI")
        protected String uci;


    // Jackson reads this getter annotation, so changing the name here changes the JSON key but not
    // the XML element name.
    @JsonProperty("AMT")
    public String getAmt() {
        return amt;
    }

    public void setAmt(String amt) {
        this.amt = amt;
    }

    @JsonProperty("SUR")
    public String getSur() {
        return sur;
    }

    @JsonProperty("TIP")
    public String getTip() {
        return tip;
    }

    @JsonProperty("UCI")
    public String getUci() {
        return uci;
    }

    @JsonProperty("SKU")
    public String getSku() {
        return sku;
    }

    public void setSur(String sur) {
        this.sur = sur;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public void setUci(String uci) {
        this.uci = uci;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }
}
