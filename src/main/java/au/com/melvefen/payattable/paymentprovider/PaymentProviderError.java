/*
 * Holds a title and a display text for an error a payment provider reports; both are mutable
 * strings that the no-argument constructor leaves null until the setters are called.
 */
package au.com.melvefen.payattable.paymentprovider;

public class PaymentProviderError {
    private String errorTitle;
    private String errorDisplay;

    public String getErrorTitle() {
        return errorTitle;
    }

    public void setErrorTitle(String errorTitle) {
        this.errorTitle = errorTitle;
    }

    public String getErrorDisplay() {
        return errorDisplay;
    }

    public void setErrorDisplay(String errorDisplay) {
        this.errorDisplay = errorDisplay;
    }

    public PaymentProviderError() {

    }

    public PaymentProviderError(String errorTitle, String errorDisplay) {
        this.errorTitle = errorTitle;
        this.errorDisplay = errorDisplay;
    }


}
