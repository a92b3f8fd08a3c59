/*
 * Models one surcharge rule for a card brand: the brand, its currency entries with amounts and
 * percentages, and the funding sources it covers, mapped to XML through JAXB field access.
 * getCurrency and setCurrencyCode create one blank currency entry when none exists, and setAmount
 * and setPercentage then write to that first entry. getSources turns a null array into an empty
 * one, so the source checks and the add and remove helpers build a new array on each change.
 */
package au.com.melvefen.xmlintegration.adyen;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Classe Java pour AdyenSurchargeConfiguration complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AdyenSurchargeConfiguration", propOrder = {
    "Brand",
    "Currencies",
    "Sources"
})
public class AdyenSurchargeConfiguration {

    @XmlElement(name = "brand")
    protected String Brand;
    @XmlElement(name = "currencies")
    protected AdyenSurchargeCurrency[] Currencies;
    @XmlElement(name = "sources")
    protected String[] Sources;

    /**
     * Obtient la valeur de la propriété brand.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getBrand() {
        return Brand;
    }

    public AdyenSurchargeCurrency[] getCurrencies() {
        return Currencies;
    }

    // Returns the first currency entry. If the array is null or empty, it first stores a
    // one-element array holding a new empty entry, so repeated calls return the same object.
    public AdyenSurchargeCurrency getCurrency() {
        if (Currencies == null || Currencies.length == 0) {
            List<AdyenSurchargeCurrency> currencies = new ArrayList<AdyenSurchargeCurrency>();

            currencies.add(new AdyenSurchargeCurrency());

            Currencies = currencies.toArray(new AdyenSurchargeCurrency[0]);
        }

        return Currencies[0];
    }

    // Expects Currencies to hold at least one entry, for example after getCurrency or
    // setCurrencyCode; on a null or empty array this throws instead of creating one.
    public void setAmount(BigDecimal amount) {
        Currencies[0].setAmount(amount);
    }

    // Same precondition as setAmount: only the first currency entry is changed.
    public void setPercentage(BigDecimal percentage) {
        Currencies[0].setPercentage(percentage);
    }

    public void setCurrencyCode(String currencyCode) {
        if (Currencies == null || Currencies.length == 0) {
            List<AdyenSurchargeCurrency> currencies = new ArrayList<AdyenSurchargeCurrency>();

            currencies.add(new AdyenSurchargeCurrency());

            Currencies = currencies.toArray(new AdyenSurchargeCurrency[0]);
        }
        Currencies[0].setCurrencyCode(currencyCode);
    }

    /**
     * Obtient la valeur de la propriété sources.
     *
     */
    public String[] getSources() {
        if (Sources == null){
            Sources = new ArrayList<String>().toArray(new String[0]);
        }
        return Sources;
    }

    /**
     * Définit la valeur de la propriété brand.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setBrand(String value) {
        this.Brand = value;
    }

    public void setCurrencies(AdyenSurchargeCurrency[] currencies) {
        this.Currencies = currencies;
    }

    /**
     * Définit la valeur de la propriété sources.
     *
     */
    public void setSources(String[] sources) {
        this.Sources = sources;
    }

    public boolean usesCredit() {
        return Arrays.asList(getSources()).contains("Credit");
    }

    public boolean usesDebit() {
        return Arrays.asList(getSources()).contains("Debit");
    }

    // Appends the source only when no equal string is present, so adding Credit to [Debit] gives
    // [Debit, Credit], and adding it again changes nothing.
    public void addSource(String source) {
        if (!Arrays.asList(getSources()).contains(source)) {
            List<String> sources = new ArrayList<String>();
            
            // The field is non-null here because the getSources call above replaced a null array
            // with an empty one.
            Collections.addAll(sources, this.Sources);
            
            sources.add(source);

            this.Sources = sources.toArray(new String[0]);
        }
    }

    public void removeSource(String source) {
        if (Arrays.asList(getSources()).contains(source)) {
            List<String> sources = new ArrayList<String>();

            Collections.addAll(sources, this.Sources);

            // List.remove drops only the first matching entry, so a duplicated source keeps its
            // other copies.
            sources.remove(source);

            this.Sources = sources.toArray(new String[0]);
        }
    }

}
