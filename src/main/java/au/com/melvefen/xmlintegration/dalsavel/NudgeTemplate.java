package au.com.melvefen.xmlintegration.dalsavel;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for NudgeTemplate complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "NudgeTemplate")
public class NudgeTemplate {

    /**
     * The attribute text must exactly match a NudgeTemplateType constant name.
     */
    @XmlAttribute(name = "templateType", required = true)
    protected NudgeTemplateType templateType;
    /**
     * The JSON text travels as an attribute value. Quotes and other markup characters in it are
     * escaped when marshalled and restored when read back.
     */
    @XmlAttribute(name = "jsonData", required = true)
    protected String jsonData;

    /**
     * Gets the value of the templateType property.
     * 
     * @return
     *     possible object is
     *     {@link NudgeTemplateType }
     *     
     */
    public NudgeTemplateType getTemplateType() {
        return templateType;
    }

    /**
     * Sets the value of the templateType property.
     * 
     * @param templateType
     *     allowed object is
     *     {@link NudgeTemplateType }
     *     
     */
    public void setTemplateType(NudgeTemplateType templateType) {
        this.templateType = templateType;
    }

    /**
     * Gets the value of the jsonData property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getJsonData() {
        return jsonData;
    }

    /**
     * Sets the value of the jsonData property.
     * 
     * @param jsonData
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setJsonData(String jsonData) {
        this.jsonData = jsonData;
    }

}
