/*
 * Carries a receipt's surcharge and authorized amounts with its auth code, each through a plain
 * getter and setter.
 */
package melvefen.integration.eftpos.oolio.json;

public class OolioPaymentReceipt {

    /**
     * Amounts are in cents and primitive, so an absent amount reads 0.
     */
    private long surchargeAmount;
    private long authorizedAmount;
    /**
     * Unlike the primitive amounts, authCode is an object, so when never set it reads null rather
     * than a default.
     */
    private String authCode;

    public OolioPaymentReceipt() {}

    public long getSurchargeAmount() {
        return surchargeAmount;
    }

    public void setSurchargeAmount(long surchargeAmount) {
        this.surchargeAmount = surchargeAmount;
    }

    public long getAuthorizedAmount() {
        return authorizedAmount;
    }

    public void setAuthorizedAmount(long authorizedAmount) {
        this.authorizedAmount = authorizedAmount;
    }

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }
}
