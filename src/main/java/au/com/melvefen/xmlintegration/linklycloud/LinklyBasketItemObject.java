/*
 * Describes one basket line, with its identifiers, quantity, amounts and name, and is nested in
 * arrays inside LinklyBasketObject. JAXB binds the fields directly to lowercase elements in
 * propOrder sequence.
 */
package au.com.melvefen.xmlintegration.linklycloud;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LinklyBasketItemObject", propOrder = {
    "Id",
    "Sku",
    "Qty",
    "Amt",
    "Tax",
    "Dis",
    "Name"
})
public class LinklyBasketItemObject {
	
	
		@XmlElement(name="id")
		protected String Id;
		
		@XmlElement(name="sku")
		protected String Sku;
		
		// Qty is an int while the amounts are longs; as primitives, all four default to 0 when
		// absent and are always written, unlike the String fields, which are dropped when null.
		@XmlElement(name="qty")
		protected int Qty;
		
		@XmlElement(name="amt")
		protected long Amt;
		
		@XmlElement(name="tax")
		protected long Tax;
		
		@XmlElement(name="dis")
		protected long Dis;	
		
		@XmlElement(name="name")
		protected String Name;
		
		
		public String getId() {
			return Id;
		}
		public String getSku() {
			return Sku;
		}
		public int getQty() {
			return Qty;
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
		public String getName() {
			return Name;
		}
		public void setId(String id) {
			Id = id;
		}
		public void setSku(String sku) {
			Sku = sku;
		}
		public void setQty(int qty) {
			Qty = qty;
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
		public void setName(String name) {
			Name = name;
		}
		
		
			

}
