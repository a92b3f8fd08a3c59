/*
 * Pairs an amount with its currency, built empty and filled through setters, or set at once by the
 * two-argument constructor.
 */
package melvefen.integration.eftpos.oolio.json;

public class OolioAmountObject {

    /**
     * In cents, as OolioTransactionRequest.setAmount passes it.
     */
    private int amount;
    private String currency;

    public OolioAmountObject() {}

    /**
     * As an int, the amount tops out at 2147483647 cents, about 21.47 million whole units.
     */
    public OolioAmountObject(int amount, String currency) {
        this.amount = amount;
        this.currency = currency;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }
}
