/*
 * JAXB mapping for one store's report. It writes StoreId, DateFrom, DateTo and an optional
 * FixedPeriod as attributes, followed by Reports elements and then an optional CsvReport element,
 * in the order given by propOrder. Field access means JAXB reads and writes the private fields
 * directly and bypasses the accessors.
 */
package redback.rebcca;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "StoreReport", propOrder = {
    "reports",
    "csvReport"
})
public class ReBCCAStoreReport {

    // Stays null until getReports is called or JAXB unmarshals at least one Reports element.
    @XmlElement(name = "Reports")
    private List<ReBCCAReport> reports;
    @XmlAttribute(name = "FixedPeriod")
    private String fixedPeriod;
    // Because of required=true, a schema derived from this class marks the attribute as mandatory.
    @XmlAttribute(name = "DateFrom", required=true)
    private XMLGregorianCalendar dateFrom;
    @XmlAttribute(name = "DateTo", required=true)
    private XMLGregorianCalendar dateTo;
    // As a primitive, storeId defaults to 0 and is always written, even when never set.
    @XmlAttribute(name = "StoreId", required=true)
    private long storeId;
    // This element is left out of the output while csvReport is null.
    @XmlElement(name="CsvReport")
    protected String csvReport;

    // The list is created lazily and returned live, so callers add entries through it, as no
    // setter exists.
    public List<ReBCCAReport> getReports() {
        if (reports == null) {
            reports = new ArrayList<ReBCCAReport>();
        }
        return reports;
    }

    public String getFixedPeriod() {
        return fixedPeriod;
    }

    public void setFixedPeriod(String fixedPeriod) {
        this.fixedPeriod = fixedPeriod;
    }

    public XMLGregorianCalendar getDateFrom() {
        return dateFrom;
    }

    public void setDateFrom(XMLGregorianCalendar dateFrom) {
        this.dateFrom = dateFrom;
    }

    public XMLGregorianCalendar getDateTo() {
        return dateTo;
    }

    public void setDateTo(XMLGregorianCalendar dateTo) {
        this.dateTo = dateTo;
    }

    public long getStoreId() {
        return storeId;
    }

    public void setStoreId(long storeId) {
        this.storeId = storeId;
    }

    public String getCsvReport() {
        return csvReport;
    }

    public void setCsvReport(String csvReport) {
        this.csvReport = csvReport;
    }
}
