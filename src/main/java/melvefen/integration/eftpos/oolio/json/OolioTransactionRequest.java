/*
 * Holds the fields of a transaction request for serialization: an amount object with its currency,
 * a flag to ask for a gratuity, an optional surcharge and a unique reference string.
 */
package melvefen.integration.eftpos.oolio.json;

public class OolioTransactionRequest {

    public enum OptionType {
        Amount,
        Percentage
    }

    private OolioAmountObject amount;

    private boolean askGratuity;
    /**
     * Boxed so it stays null when no surcharge is set, whereas askGratuity defaults to false.
     */
    private Integer surchargeAmount;
    private String uniqueReference;

    /**
     * Builds a new amount object from the value and currency, replacing any amount set earlier.
     */
    public void setAmount(int amount, String currency) {
        this.amount = new OolioAmountObject(amount, currency);
    }

    public OolioAmountObject getAmount() {
        return amount;
    }

    public void setAmount(OolioAmountObject amount) {
        this.amount = amount;
    }

    public Integer getSurchargeAmount() {
        return surchargeAmount;
    }

    public void setSurchargeAmount(Integer surchargeAmount) {
        this.surchargeAmount = surchargeAmount;
    }

    public boolean isAskGratuity() {
        return askGratuity;
    }

    public void setGratuity(boolean askGratuity) {
        this.askGratuity = askGratuity;
    }

    public String getUniqueReference() {
        return uniqueReference;
    }

    public void setUniqueReference(String uniqueReference) {
        this.uniqueReference = uniqueReference;
    }
}
