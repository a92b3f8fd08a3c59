/*
 * Carries a setup token, a store and a merchant as a plain bean. It can be built empty and filled
 * through setters, or in one step through the three-argument constructor.
 */
package melvefen.integration.eftpos.oolio.json;

public class SessionSetupRequest {

    private String setupToken;
    private String store;
    private String merchant;

    /**
     * Leaves all three fields null, for callers that populate the object through setters.
     */
    public SessionSetupRequest() {}

    public SessionSetupRequest(String setupToken, String store, String merchant) {
        this.setupToken = setupToken;
        this.store = store;
        this.merchant = merchant;
    }

    public String getSetupToken() {
        return setupToken;
    }

    public void setSetupToken(String setupToken) {
        this.setupToken = setupToken;
    }

    public String getStore() {
        return store;
    }

    public void setStore(String store) {
        this.store = store;
    }

    public String getMerchant() {
        return merchant;
    }

    public void setMerchant(String merchant) {
        this.merchant = merchant;
    }

    @Override
    public String toString() {
        // Prints all three fields verbatim, with an unset field shown as the word null.
        return "SessionSetupRequest{" +
                "setupToken='" + setupToken + '\'' +
                ", store='" + store + '\'' +
                ", merchant='" + merchant + '\'' +
                '}';
    }
}
