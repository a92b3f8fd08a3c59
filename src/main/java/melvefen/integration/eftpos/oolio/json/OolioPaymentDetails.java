/*
 * Holds one payment method string, built empty and filled by its setter; it reads null until set.
 */
package melvefen.integration.eftpos.oolio.json;

public class OolioPaymentDetails {

    private String paymentMethod;

    public OolioPaymentDetails() {}

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }
}
