/*
 * Holds the body of a transaction request: merchant, type and status codes, cash and purchase
 * amounts, references, receipt options, and two nested structures, purchase analysis data and a
 * basket. LinklyTransactionRequest carries it as its Request element. JAXB binds the fields
 * directly, so the accessors, declared in a different order from the fields, matter only to Java
 * callers, and output order comes from propOrder alone.
 */
package au.com.melvefen.xmlintegration.linklycloud;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Names here are the Java field names and must cover every bound field; the XML sequence follows
 * this list, so amtCash is written before amtPurchase and basket comes last.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LinklyTransactionRequestObject", propOrder = {
		"merchant",
		"txnType",
		"logonType",
		"statusType",
		"enableTip",
		"amtCash",
		"amtPurchase",
	    "txnRef",
	    "currencyCode",
	    "cutReceipt",
	    "receiptAutoPrint",
	    "reprintType",
        "application",
        "originalTxnRef",
        "subCode",
	    "purchaseAnalysisData",
	    "panSource",
	    "basket"
})
public class LinklyTransactionRequestObject {
	
		    @XmlElement(name="Merchant")
		    protected String merchant;
		    
		    @XmlElement(name="TxnType")
		    protected String txnType;
		    
		    @XmlElement(name="LogonType")
		    protected String logonType;
		    
		    @XmlElement(name="StatusType")
		    protected String statusType;
		    
		    // A primitive boolean, so EnableTip is always written and an absent element reads as
		    // false.
		    @XmlElement(name="EnableTip")
		    protected boolean enableTip;
		    
		    // Both amounts are primitive longs: they default to 0 and are always marshalled, so a
		    // request that sets only a purchase amount still carries AmtCash with 0.
		    @XmlElement(name="AmtCash")
		    protected long amtCash;		    
		    
		     
		    @XmlElement(name="AmtPurchase")
		    protected long amtPurchase;
		    
		    // Strings such as TxnRef, CurrencyCode and the receipt options stay null until set,
		    // and a null value leaves its element out.
		    @XmlElement(name="TxnRef")
		    protected String txnRef;
		    
		    @XmlElement(name="CurrencyCode")
		    protected String currencyCode;
		    
		    @XmlElement(name="CutReceipt")
		    protected String cutReceipt;
		    
		    @XmlElement(name="ReceiptAutoPrint")
		    protected String receiptAutoPrint;
		    
		    @XmlElement(name="ReprintType")
		    protected String reprintType;
		    
		    @XmlElement(name="Application")
		    protected String application;

            // OriginalTxnRef and SubCode come after Application in propOrder, although their
            // accessors are declared near the end of the class.
            @XmlElement(name = "OriginalTxnRef")
            protected String originalTxnRef;

            @XmlElement(name = "SubCode")
            protected String subCode;
		    
		    // A nested LinklyPADObject marshalled as PurchaseAnalysisData, with its own uppercase
		    // child elements AMT, SUR, TIP, UCI and SKU.
		    @XmlElement(name="PurchaseAnalysisData")
		    protected LinklyPADObject purchaseAnalysisData;
		    
		    @XmlElement(name="PanSource")
		    protected String panSource;

		    // A nested LinklyBasketObject; the reference is stored and returned as is, so edits
		    // made to the basket after setBasket show up when this object is marshalled.
		    @XmlElement(name="Basket")
		    protected LinklyBasketObject basket;
				    

			public String getMerchant() {
				return merchant;
			}

			public String getTxnType() {
				return txnType;
			}

			public String getLogonType() {
				return logonType;
			}

			public String getStatusType() {
				return statusType;
			}
			public void setLogonType(String logonType) {
				this.logonType = logonType;
			}
			public void setStatusType(String statusType) {
				this.statusType = statusType;
			}

			public long getAmtPurchase() {
				return amtPurchase;
			}

			public String getTxnRef() {
				return txnRef;
			}

			public String getCurrencyCode() {
				return currencyCode;
			}

			public String getCutReceipt() {
				return cutReceipt;
			}

			public String getReceiptAutoPrint() {
				return receiptAutoPrint;
			}

			public String getApplication() {
				return application;
			}

			public LinklyPADObject getPurchaseAnalysisData() {
				return purchaseAnalysisData;
			}

			public LinklyBasketObject getBasket() {
				return basket;
			}

			public void setMerchant(String merchant) {
				this.merchant = merchant;
			}

			public void setTxnType(String txnType) {
				this.txnType = txnType;
			}

			public void setAmtPurchase(long amtPurchase) {
				this.amtPurchase = amtPurchase;
			}

			public void setTxnRef(String txnRef) {
				this.txnRef = txnRef;
			}

			public void setCurrencyCode(String currencyCode) {
				this.currencyCode = currencyCode;
			}

			public void setCutReceipt(String cutReceipt) {
				this.cutReceipt = cutReceipt;
			}

			public void setReceiptAutoPrint(String receiptAutoPrint) {
				this.receiptAutoPrint = receiptAutoPrint;
			}

			public void setApplication(String application) {
				this.application = application;
			}

			public void setPurchaseAnalysisData(LinklyPADObject purchaseAnalysisData) {
				this.purchaseAnalysisData = purchaseAnalysisData;
			}

			public void setBasket(LinklyBasketObject basket) {
				this.basket = basket;
			}

			public long getAmtCash() {
				return amtCash;
			}

			public void setAmtCash(long amtCash) {
				this.amtCash = amtCash;
			}

			public boolean isEnableTip() {
				return enableTip;
			}

			public void setEnableTip(boolean enableTip) {
				this.enableTip = enableTip;
			}

			public String getReprintType() {
				return reprintType;
			}

			public void setReprintType(String reprintType) {
				this.reprintType = reprintType;
			}

			public String getOriginalTxnRef() {
				return originalTxnRef;
			}

			public String getSubCode() {
				return subCode;
			}

			public void setSubCode(String subCode) {
				this.subCode = subCode;
			}

			public void setOriginalTxnRef(String originalTxnRef) {
				this.originalTxnRef = originalTxnRef;
			}

			public String getPanSource() {
				return panSource;
			}

			public void setPanSource(String panSource) {
				this.panSource = panSource;
			}
	

}
