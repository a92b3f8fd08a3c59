/*
 * Packs an account description, a tip and an optional surcharge into one semicolon-separated
 * string, and parses such a string back. getTransactionDescription writes only the description and
 * the tip, so a surcharge is kept only on the object.
 */
package au.com.melvefen.payattable.core.util;

import java.math.BigDecimal;
import java.util.StringTokenizer;

/**
 * Wraps the transaction description into a more accessible object
 */
public class TransactionDescriptionWrapper {
    /**
     * An account description that contains this character shifts every later field when parsed.
     */
    private static final String DELIMITER = ";";

    private BigDecimal tipAmount;
    private BigDecimal surAmount;
    private String accountDescription;

    public TransactionDescriptionWrapper(String accountDescription, BigDecimal tipAmount) {
        this.accountDescription = accountDescription;
        this.tipAmount = tipAmount;
    }

    public TransactionDescriptionWrapper(String accountDescription, BigDecimal tipAmount, BigDecimal surchargeAmount) {
        this.accountDescription = accountDescription;
        this.tipAmount = tipAmount;
        this.surAmount = surchargeAmount;
    }

    public TransactionDescriptionWrapper(String description) {
        try {
            // StringTokenizer skips empty fields, so "Table 4;5.00" gives the description "Table
            // 4" and a tip of 5.00, with no surcharge, which reads as ZERO.
            StringTokenizer tokenizer = new StringTokenizer(description, DELIMITER);
            this.accountDescription = tokenizer.nextToken();
            this.tipAmount = FormattingUtil.decimalFromString(tokenizer.nextToken());
            // the 3rd field is optional, as getTransactionDescription writes two
            if (tokenizer.hasMoreTokens())
                this.surAmount = FormattingUtil.decimalFromString(tokenizer.nextToken());
        } catch (Exception e) {
            // Reached on a null description or a missing tip field; a non-numeric tip does not
            // reach here, because decimalFromString already returns ZERO.
            this.accountDescription = "";
            this.tipAmount = BigDecimal.ZERO;
            this.surAmount = BigDecimal.ZERO;
        }
    }

    public String getTransactionDescription() {
        // The tip is written with two decimal places, so a tip of 5 gives "desc;5.00", and a null
        // tip leaves nothing after the delimiter.
        return getAccountDescription() + DELIMITER + FormattingUtil.decimalToString(getTipAmount());
    }

    public String getAccountDescription() {
        return accountDescription;
    }

    public BigDecimal getTipAmount() {
        return tipAmount;
    }

    public void setTipAmount(BigDecimal tipAmount) {
        this.tipAmount = tipAmount;
    }

    public BigDecimal getSurAmount() {
        // A surcharge that was never set reads as ZERO rather than null.
        return surAmount == null ? BigDecimal.ZERO : surAmount;
    }

    public void setSurAmount(BigDecimal surAmount) {
        this.surAmount = surAmount;
    }
}
