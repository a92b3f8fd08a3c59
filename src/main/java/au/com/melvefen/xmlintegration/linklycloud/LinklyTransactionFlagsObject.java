/*
 * Holds eight transaction flags as Strings rather than booleans, so whatever text each element
 * carries is kept as is, and an absent flag stays null instead of defaulting to false. JAXB binds
 * the fields directly, and each getter and setter pairs one to one with a field.
 */
package au.com.melvefen.xmlintegration.linklycloud;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder lists the field names in declaration order, so the XML elements appear from Offline
 * through UndefinedFlag7.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LinklyTransactionFlagsObject", propOrder = {
    "offline",
    "receiptPrinted",
    "cardEntry",
    "commsMethod",
    "currency",
    "payPass",
    "undefinedFlag6",
    "undefinedFlag7"
})
public class LinklyTransactionFlagsObject {
		
		
		@XmlElement(name = "Offline")
		protected String offline;
		
		@XmlElement(name = "ReceiptPrinted")
		protected String receiptPrinted;
		
		@XmlElement(name = "CardEntry")
		protected String cardEntry;
		
		@XmlElement(name = "CommsMethod")
		protected String commsMethod;
		
		@XmlElement(name = "Currency")
		protected String currency;
		
		@XmlElement(name = "PayPass")
		protected String payPass;
		
		// UndefinedFlag6 and UndefinedFlag7 are bound like the named flags and are read and
		// written as ordinary strings.
		@XmlElement(name = "UndefinedFlag6")
		protected String undefinedFlag6;
		
		@XmlElement(name = "UndefinedFlag7")
		protected String undefinedFlag7;
		

		// Returns the raw text; nothing here converts a flag to a boolean, so callers must compare
		// the string themselves.
		public String getOffline() {
			return offline;
		}

		public String getReceiptPrinted() {
			return receiptPrinted;
		}

		public String getCardEntry() {
			return cardEntry;
		}

		public String getCommsMethod() {
			return commsMethod;
		}

		public String getCurrency() {
			return currency;
		}

		public String getPayPass() {
			return payPass;
		}

		public String getUndefinedFlag6() {
			return undefinedFlag6;
		}

		public String getUndefinedFlag7() {
			return undefinedFlag7;
		}

		public void setOffline(String offline) {
			this.offline = offline;
		}

		public void setReceiptPrinted(String receiptPrinted) {
			this.receiptPrinted = receiptPrinted;
		}

		public void setCardEntry(String cardEntry) {
			this.cardEntry = cardEntry;
		}

		public void setCommsMethod(String commsMethod) {
			this.commsMethod = commsMethod;
		}

		public void setCurrency(String currency) {
			this.currency = currency;
		}

		public void setPayPass(String payPass) {
			this.payPass = payPass;
		}

		public void setUndefinedFlag6(String undefinedFlag6) {
			this.undefinedFlag6 = undefinedFlag6;
		}

		public void setUndefinedFlag7(String undefinedFlag7) {
			this.undefinedFlag7 = undefinedFlag7;
		}



}
