/*
 * Reads the single secret string out of a pairing response; its element name matches the secret
 * element that LinklyAuthTokenRequest sends.
 */
package au.com.melvefen.xmlintegration.linklycloud;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LinklyPairResponse", propOrder = {
    "Secret"
})
public class LinklyPairResponse {

    @XmlElement(name="secret")
    protected String Secret;

    public String getSecret() {
        return Secret;
    }

    public void setSecret(String secret) {
        Secret = secret;
    }
}
