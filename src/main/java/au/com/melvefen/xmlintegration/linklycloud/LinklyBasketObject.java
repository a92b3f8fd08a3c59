/*
 * Describes a whole basket: its id, totals for amount, tax, discount and surcharge, and the array
 * of line items. It is attached to a transaction request through the basket field of
 * LinklyTransactionRequestObject and marshalled in propOrder sequence.
 */
package au.com.melvefen.xmlintegration.linklycloud;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LinklyBasketObject", propOrder = {
    "Id",
    "Amt",
    "Tax",
    "Dis",
    "Sur",
    "Items"
})
public class LinklyBasketObject {
	
	
		@XmlElement(name="id")
		protected String Id;
		
		@XmlElement(name="amt")
		protected long Amt;
		
		@XmlElement(name="tax")
		protected long Tax;
		
		@XmlElement(name="dis")
		protected long Dis;
		
		@XmlElement(name="sur")
		protected long Sur;		
		
		// Each array entry becomes its own repeated items element, and a null array writes no
		// items element. getItems returns the stored array itself, so changes made through it
		// reach this object.
		@XmlElement(name="items")
		protected LinklyBasketItemObject[] Items;		
		
	
		public String getId() {
			return Id;
		}
		public long getAmt() {
			return Amt;
		}
		public long getTax() {
			return Tax;
		}
		public long getDis() {
			return Dis;
		}
		public long getSur() {
			return Sur;
		}
		public LinklyBasketItemObject[] getItems() {
			return Items;
		}
		public void setId(String id) {
			Id = id;
		}
		public void setAmt(long amt) {
			Amt = amt;
		}
		public void setTax(long tax) {
			Tax = tax;
		}
		public void setDis(long dis) {
			Dis = dis;
		}
		public void setSur(long sur) {
			Sur = sur;
		}
		public void setItems(LinklyBasketItemObject[] items) {
			Items = items;
		}
		
	

}
