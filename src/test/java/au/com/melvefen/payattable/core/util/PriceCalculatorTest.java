/*
 * Exercises PriceCalculator's conversions between BigDecimal prices and integer cents and its tip
 * rules, plus the round trip of a TransactionDescriptionWrapper from a label and tip to a
 * description string and back.
 */
package au.com.melvefen.payattable.core.util;

import static org.junit.Assert.assertEquals;

import java.math.BigDecimal;

import org.junit.Test;

public class PriceCalculatorTest {

    @Test
    public void centsRoundTripAndTotals() {
        assertEquals(1234, PriceCalculator.priceToCents(new BigDecimal("12.34")));
        assertEquals(new BigDecimal("12.34"), PriceCalculator.priceFromCents(1234));
        // 12.34 plus 0.50 is 12.84, returned as 1284 cents.
        assertEquals(1284, PriceCalculator.totalPriceInCents(new BigDecimal("12.34"), new BigDecimal("0.50")));
    }

    @Test
    public void tipRules() {
        assertEquals(new BigDecimal("1.50"), PriceCalculator.tipAmountFromPercentage(new BigDecimal("15.00"), 10));
        assertEquals(BigDecimal.ZERO, PriceCalculator.tipAmountFromPercentage(new BigDecimal("15.00"), 0));
        // compareTo ignores scale, so any scale of the returned percentage passes; 1.50 of 15.00
        // is 10.
        assertEquals(0, new BigDecimal("10").compareTo(PriceCalculator.tipPercentageFromAmount(new BigDecimal("15.00"), new BigDecimal("1.50"))));
        // equals compares scale too, so a zero tip must yield a percentage of scale 0, not 0.00.
        assertEquals(BigDecimal.ZERO, PriceCalculator.tipPercentageFromAmount(new BigDecimal("15.00"), new BigDecimal("0.00")));
    }

    @Test
    public void descriptionReadsBackWhatItWrites() {
        String written = new TransactionDescriptionWrapper("Table 4", new BigDecimal("2.50")).getTransactionDescription();
        TransactionDescriptionWrapper read = new TransactionDescriptionWrapper(written);
        // No surcharge was given when writing, so it reads back as 0.
        assertEquals("Table 4 2.50 0", read.getAccountDescription() + " " + read.getTipAmount() + " " + read.getSurAmount());
    }
}
