package au.com.melvefen.xmlintegration.adyen;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each Java content interface and Java element interface
 * generated in the au.com.melvefen.xmlintegration.adyen package.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the Java representation for XML content. The Java representation of XML content can consist of schema derived interfaces and classes representing the binding of schema type definitions, element declarations and model groups.  Factory methods for each of these are provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * JAXB reads this registry to find the AdyenMessage element declaration. The namespace matches
     * the package-level XmlSchema, so the root element and its qualified children share one
     * namespace.
     */
    private final static QName _AdyenMessage_QNAME = new QName("http://www.melvefen.com.au/xmlintegration/adyen", "AdyenMessage");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: au.com.melvefen.xmlintegration.adyen
     *
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link AdyenMessage }
     *
     */
    public AdyenMessage createAdyenMessage() {
        // There are two createAdyenMessage overloads. This one builds the bean, and the Object
        // overload below wraps a value as the root element.
        return new AdyenMessage();
    }

    /**
     * Create an instance of {@link AdyenSaleTransactionID }
     * 
     */
    public AdyenSaleTransactionID createAdyenSaleTransactionID() {
        return new AdyenSaleTransactionID();
    }

    /**
    * Create an instance of {@link AdyenSaleData }
    *
    */
    public AdyenSaleData createAdyenSaleData() {
        return new AdyenSaleData();
    }

    /**
     * Create an instance of {@link AdyenPOITxnID }
     *
     */
    public AdyenPOITxnID createAdyenPOITxnID() {
        return new AdyenPOITxnID();
    }

    /**
     * Create an instance of {@link AdyenPaymentTransaction }
     * 
     */
    public AdyenPaymentTransaction createAdyenPaymentTransaction() {
        return new AdyenPaymentTransaction();
    }

    /**
     * Create an instance of {@link AdyenPurchaseRequest }
     * 
     */
    public AdyenPurchaseRequest createAdyenPurchaseRequest() {
        return new AdyenPurchaseRequest();
    }

    /**
     * Create an instance of {@link AdyenMessageHeader }
     * 
     */
    public AdyenMessageHeader createAdyenMessageHeader() {
        return new AdyenMessageHeader();
    }

    /**
     * Create an instance of {@link AdyenPaymentRequest }
     * 
     */
    public AdyenPaymentRequest createAdyenPaymentRequest() {
        return new AdyenPaymentRequest();
    }

    /**
     * Create an instance of {@link AdyenSaleToPOIRequest }
     *
     */
    public AdyenSaleToPOIRequest createAdyenSaleToPOIRequest() {
        return new AdyenSaleToPOIRequest();
    }

    /**
     * Create an instance of {@link AdyenSaleToPOIResponse }
     *
     */
    public AdyenSaleToPOIResponse createAdyenSaleToPOIResponse() {
        return new AdyenSaleToPOIResponse();
    }

    /**
     * Create an instance of {@link AdyenAmountReq }
     * 
     */
    public AdyenAmountReq createAdyenAmountReq() {
        return new AdyenAmountReq();
    }

    /**
     * Create an instance of {@link AdyenReceiptData }
     *
     */
    public AdyenReceiptData createAdyenReceipt() {
        // The method name says Receipt, but it builds AdyenReceiptData.
        return new AdyenReceiptData();
    }

    /**
     * Create an instance of {@link AdyenPOIData }
     *
     */
    public AdyenPOIData createAdyenPOIData() {
        return new AdyenPOIData();
    }

    /**
     * Create an instance of {@link AdyenPaymentReceipt }
     * 
     */
    public AdyenPaymentReceipt createAdyenPaymentReceipt() {
        return new AdyenPaymentReceipt();
    }

    /**
     * Create an instance of {@link AdyenPaymentResponse }
     * 
     */
    public AdyenPaymentResponse createAdyenPaymentResponse() {
        return new AdyenPaymentResponse();
    }

    /**
     * Create an instance of {@link AdyenPaymentResult }
     * 
     */
    public AdyenPaymentResult createAdyenPaymentResult() {
        return new AdyenPaymentResult();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Object }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://www.melvefen.com.au/xmlintegration/adyen", name = "AdyenMessage")
    public JAXBElement<Object> createAdyenMessage(Object value) {
        // Wraps any value as the global AdyenMessage element. The declared type Object and a null
        // scope fix the root name here instead of taking it from the value's class. The value is
        // not checked, and its class must be known to the JAXBContext for marshalling to succeed.
        return new JAXBElement<Object>(_AdyenMessage_QNAME, Object.class, null, value);
    }

}
