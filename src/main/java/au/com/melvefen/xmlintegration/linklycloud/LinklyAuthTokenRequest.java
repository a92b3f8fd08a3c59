/*
 * Holds the five string values sent to request an auth token and maps them to lowercase element
 * names through JAXB field access. JAXB reads and writes the fields directly, so the getters and
 * setters serve Java callers only; a field left null is omitted from marshalled output.
 */
package au.com.melvefen.xmlintegration.linklycloud;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Entries in propOrder name the Java fields, not the element names, so renaming a field means
 * updating this list too.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LinklyAuthTokenRequest", propOrder = {
    "Secret",
    "PosName",
    "PosVersion",
    "PosId",
    "PosVendorId"
})
public class LinklyAuthTokenRequest {
		
		@XmlElement(name="secret")
		protected String Secret;
		
		@XmlElement(name="posName")
		protected String PosName;
		
		@XmlElement(name="posVersion")
		protected String PosVersion;		
		
		@XmlElement(name="posId")
		protected String PosId;		
				
		@XmlElement(name="posVendorId")
		protected String PosVendorId;		
		
	
		public String getSecret() {
			return Secret;
		}
		public String getPosName() {
			return PosName;
		}
		public String getPosVersion() {
			return PosVersion;
		}
		public String getPosId() {
			return PosId;
		}
		public String getPosVendorId() {
			return PosVendorId;
		}
		public void setSecret(String secret) {
			Secret = secret;
		}
		public void setPosName(String posName) {
			PosName = posName;
		}
		public void setPosVersion(String posVersion) {
			PosVersion = posVersion;
		}
		public void setPosId(String posId) {
			PosId = posId;
		}
		public void setPosVendorId(String posVendorId) {
			PosVendorId = posVendorId;
		}
	

}
