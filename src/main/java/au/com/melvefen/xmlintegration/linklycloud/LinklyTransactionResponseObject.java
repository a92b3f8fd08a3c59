/*
 * Holds one transaction result as a JAXB-bound object, with each field mapped to a capitalised XML
 * element and written in the order propOrder gives. Because access is by field, the binding reads
 * and writes the fields directly, and the getters and setters serve only Java callers. Nested
 * flag, purchase-analysis and receipt objects are held as references, and the two arrays carry the
 * repeated ReceiptText and Receipts elements. Numeric and boolean fields are primitives, so an
 * element missing from the input leaves 0 or false.
 */
package au.com.melvefen.xmlintegration.linklycloud;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder names Java fields, not element names, and every bound field must appear in it exactly
 * once, or JAXB rejects the class when the context is built.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LinklyTransactionResponseObject", propOrder = {
    "txnType",
    "merchant",
    "cardType",
    "cardName",
    "rrn",
    "dateSettlement",
    "amtCash",
    "amtPurchase",
    "amtTip",
    "authCode",
    "txnRef",
    "pan",
    "dateExpiry",
    "track2",
    "accountType",
    "txnFlags",
    "balanceRecieved",
    "availableBalance",
    "clearedFundsBalance",
    "success",
    "responseCode",
    "responseText",
    "receiptText",
    "date",
    "catid",
    "caid",
    "stan",
    "purchaseAnalysisData",
    "loggedOn",
    "receipts"
})
public class LinklyTransactionResponseObject {

    // Element names are case-sensitive, so TxnType and the names below must match the XML exactly,
    // or the field keeps its default.
    @XmlElement(name = "TxnType")
    protected String txnType;
    @XmlElement(name = "Merchant")
    protected String merchant;
    @XmlElement(name = "CardType")
    protected String cardType;
    @XmlElement(name = "CardName")
    protected String cardName;
    @XmlElement(name = "RRN")
    protected String rrn;
    @XmlElement(name = "DateSettlement")
    protected String dateSettlement;
    // Amounts are whole numbers held as long; an absent AmtCash, AmtPurchase or AmtTip element
    // reads as 0, the same as an explicit zero.
    @XmlElement(name = "AmtCash")
    protected long amtCash;
    @XmlElement(name = "AmtPurchase")
    protected long amtPurchase;
    @XmlElement(name = "AmtTip")
    protected long amtTip;
    // Held as a long, so leading zeros in the XML text do not survive a round trip: text 000123 is
    // written back as 123.
    @XmlElement(name = "AuthCode")
    protected long authCode;
    @XmlElement(name = "TxnRef")
    protected String txnRef;
    @XmlElement(name = "Pan")
    protected String pan;
    @XmlElement(name = "DateExpiry")
    protected String dateExpiry;
    @XmlElement(name = "Track2")
    protected String track2;
    @XmlElement(name = "AccountType")
    protected String accountType;
    // Stays null when TxnFlags is absent, so callers must check before reading flags.
    @XmlElement(name = "TxnFlags")
    protected LinklyTransactionFlagsObject txnFlags;
    // The element is matched exactly as spelled here, so this name must stay identical to the one
    // in the XML.
    @XmlElement(name = "BalanceRecieved")
    protected boolean balanceRecieved;
    @XmlElement(name = "AvailableBalance")
    protected long availableBalance;
    @XmlElement(name = "ClearedFundsBalance")
    protected long clearedFundsBalance;
    // A false here may mean either an explicit false or a missing Success element, since a
    // primitive cannot be null.
    @XmlElement(name = "Success")
    protected boolean success;
    @XmlElement(name = "ResponseCode")
    protected String responseCode;
    @XmlElement(name = "ResponseText")
    protected String responseText;
    @XmlElement(name = "Date")
    protected String date;
    @XmlElement(name = "Catid")
    protected String catid;
    @XmlElement(name = "Caid")
    protected String caid;
    // Like AuthCode, a long, so leading zeros in the XML text are dropped on output.
    @XmlElement(name = "Stan")
    protected long stan;
    @XmlElement(name = "PurchaseAnalysisData")
    protected LinklyPADObject purchaseAnalysisData;
    @XmlElement(name = "LoggedOn")
    protected boolean loggedOn;
    // Each array entry maps to one repeated ReceiptText element; propOrder places these after
    // ResponseText, not where the field is declared.
    @XmlElement(name = "ReceiptText")
    protected String[] receiptText;
    // Each entry maps to one Receipts element, written last as propOrder lists it.
    @XmlElement(name = "Receipts")
    protected LinklyReceiptObject[] receipts;

    // Under field access the binding ignores getters and setters, so changing them does not change
    // the XML mapping.
    public String getTxnType() {
        return txnType;
    }

    public String getMerchant() {
        return merchant;
    }

    public String getCardType() {
        return cardType;
    }

    public String getCardName() {
        return cardName;
    }

    public String getRrn() {
        return rrn;
    }

    public String getDateSettlement() {
        return dateSettlement;
    }

    public long getAmtCash() {
        return amtCash;
    }

    public long getAmtPurchase() {
        return amtPurchase;
    }

    public long getAmtTip() {
        return amtTip;
    }

    public long getAuthCode() {
        return authCode;
    }

    public String getTxnRef() {
        return txnRef;
    }

    public String getPan() {
        return pan;
    }

    public String getDateExpiry() {
        return dateExpiry;
    }

    public String getTrack2() {
        return track2;
    }

    public String getAccountType() {
        return accountType;
    }

    public LinklyTransactionFlagsObject getTxnFlags() {
        return txnFlags;
    }

    public boolean isBalanceRecieved() {
        return balanceRecieved;
    }

    public long getAvailableBalance() {
        return availableBalance;
    }

    public long getClearedFundsBalance() {
        return clearedFundsBalance;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public String getResponseText() {
        return responseText;
    }

    public String getDate() {
        return date;
    }

    public String getCatid() {
        return catid;
    }

    public String getCaid() {
        return caid;
    }

    public long getStan() {
        return stan;
    }

    public LinklyPADObject getPurchaseAnalysisData() {
        return purchaseAnalysisData;
    }

    // Setters store the given value or reference as is, with no checks or copying.
    public void setTxnType(String txnType) {
		this.txnType = txnType;
	}

	public void setMerchant(String merchant) {
		this.merchant = merchant;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public void setCardName(String cardName) {
		this.cardName = cardName;
	}

	public void setRrn(String rrn) {
		this.rrn = rrn;
	}

	public void setDateSettlement(String dateSettlement) {
		this.dateSettlement = dateSettlement;
	}

	public void setAmtCash(long amtCash) {
		this.amtCash = amtCash;
	}

	public void setAmtPurchase(long amtPurchase) {
		this.amtPurchase = amtPurchase;
	}

	public void setAmtTip(long amtTip) {
		this.amtTip = amtTip;
	}

	public void setAuthCode(long authCode) {
		this.authCode = authCode;
	}

	public void setTxnRef(String txnRef) {
		this.txnRef = txnRef;
	}

	public void setPan(String pan) {
		this.pan = pan;
	}

	public void setDateExpiry(String dateExpiry) {
		this.dateExpiry = dateExpiry;
	}

	public void setTrack2(String track2) {
		this.track2 = track2;
	}

	public void setAccountType(String accountType) {
		this.accountType = accountType;
	}

	public void setTxnFlags(LinklyTransactionFlagsObject txnFlags) {
		this.txnFlags = txnFlags;
	}

	public void setBalanceRecieved(boolean balanceRecieved) {
		this.balanceRecieved = balanceRecieved;
	}

	public void setAvailableBalance(long availableBalance) {
		this.availableBalance = availableBalance;
	}

	public void setClearedFundsBalance(long clearedFundsBalance) {
		this.clearedFundsBalance = clearedFundsBalance;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public void setResponseCode(String responseCode) {
		this.responseCode = responseCode;
	}

	public void setResponseText(String responseText) {
		this.responseText = responseText;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setCatid(String catid) {
		this.catid = catid;
	}

	public void setCaid(String caid) {
		this.caid = caid;
	}

	public void setStan(long stan) {
		this.stan = stan;
	}

	public void setPurchaseAnalysisData(LinklyPADObject purchaseAnalysisData) {
		this.purchaseAnalysisData = purchaseAnalysisData;
	}

	public boolean isLoggedOn() {
        return loggedOn;
    }

    public void setLoggedOn(boolean loggedOn) {
        this.loggedOn = loggedOn;
    }

    // Returns the array itself, so writes into it by a caller change this object's receipt lines.
    public String[] getReceiptText() {
        return receiptText;
    }

    // Keeps the caller's array; later edits to it by the caller show through here and in
    // marshalled output.
    public void setReceiptText(String[] receiptText) {
        this.receiptText = receiptText;
    }

    // Returns the stored array, not a copy, so element changes affect this object.
    public LinklyReceiptObject[] getReceipts() {
        return receipts;
    }

    public void setReceipts(LinklyReceiptObject[] receipts) {
        this.receipts = receipts;
    }

}
