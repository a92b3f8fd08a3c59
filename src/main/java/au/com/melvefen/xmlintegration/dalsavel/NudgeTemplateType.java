/*
 * Lists the template kinds and writes each to XML as the constant's own name.
 */
package au.com.melvefen.xmlintegration.dalsavel;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for NudgeTemplateType.
 */
@XmlType(name = "NudgeTemplateType")
@XmlEnum
public enum NudgeTemplateType {

    NONE,
    RECEIPT,
    BLADEPAY_RECEIPT;

    public String value() {
        return name();
    }

    /**
     * Matching is exact and case-sensitive; unknown text throws IllegalArgumentException.
     */
    public static NudgeTemplateType fromValue(String s) {
        return valueOf(s);
    }

}
