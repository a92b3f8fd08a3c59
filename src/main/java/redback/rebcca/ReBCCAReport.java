package redback.rebcca;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Nothing reads or sets any of its content, so no attribute or element is bound.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Report")
public class ReBCCAReport {
}
