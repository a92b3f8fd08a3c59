/*
 * Carries the ANZ-specific payment details on top of the base PaymentSummary: customer name,
 * phone, email, and flags for whether a receipt is required and whether the transaction status
 * screen is shown. The inner Builder fills these fields by chaining calls and returning itself.
 * Builder is a non-static inner class, so it can only be created from an existing instance through
 * getBuilder. The object it fills comes from createSummary, which makes a fresh ANZPaymentSummary
 * rather than reusing the instance that getBuilder was called on.
 */
package au.com.melvefen.payattable.paymentprovider.anz;

import au.com.melvefen.payattable.paymentprovider.PaymentSummary;

public class ANZPaymentSummary extends PaymentSummary {


    private String customerName;
    private String phoneNumber;
    private String emailAddress;
    /**
     * Both booleans default to false until a setter or the builder sets them.
     */
    private boolean isReceiptRequired;
    private boolean showTransStatusScreen;

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public boolean isReceiptRequired() {
        return isReceiptRequired;
    }

    /**
     * The parameter name differs from the field, so no this qualifier is needed here.
     */
    public void setReceiptRequired(boolean receiptRequired) {
        isReceiptRequired = receiptRequired;
    }

    public boolean isShowTransStatusScreen() {
        return showTransStatusScreen;
    }

    public void setShowTransStatusScreen(boolean showTransStatusScreen) {
        this.showTransStatusScreen = showTransStatusScreen;
    }

    /**
     * Extends the generic base builder with ANZPaymentSummary as its type. Each method below
     * writes one field on the inherited summary and returns this so calls can be chained.
     */
    public class Builder extends PaymentSummary.Builder<ANZPaymentSummary>{

        @Override
        protected ANZPaymentSummary createSummary() {
            return new ANZPaymentSummary();
        }

        public Builder customerName(String customerName){
            summary.setCustomerName(customerName);
            return this;
        }

        public Builder phoneNumber(String phoneNumber){
            summary.setPhoneNumber(phoneNumber);
            return this;
        }

        public Builder emailAddress(String emailAddress){
            summary.setEmailAddress(emailAddress);
            return this;
        }

        public Builder receiptRequired(boolean isReceiptRequired){
            summary.setReceiptRequired(isReceiptRequired);
            return this;
        }

        /**
         * The method name is shorter than the field it sets, showTransStatusScreen.
         */
        public Builder showStatusScreen(boolean showTransStatusScreen){
            summary.setShowTransStatusScreen(showTransStatusScreen);
            return this;
        }
    }

    /**
     * Each call returns a new builder tied to this instance as its outer object.
     */
    public ANZPaymentSummary.Builder getBuilder(){
        return new Builder();
    }
}
