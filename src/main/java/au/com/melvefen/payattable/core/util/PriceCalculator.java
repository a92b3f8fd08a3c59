package au.com.melvefen.payattable.core.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Service responsible for calculating prices and related amounts.
 */
public class PriceCalculator {

    private final static long CENTS_FACTOR = 100;

    /**
     * @param price a dollar amount represented as a BigDecimal type
     * @return dollar amount as a long (in cents)
     */
    public static long priceToCents(BigDecimal price) {
        return price.multiply(BigDecimal.valueOf(CENTS_FACTOR)).longValue();
    }

    /**
     * @param cents a dollar amount in cents, represented as a long
     * @return dollar amount as a BigDecimal instance.
     */
    public static BigDecimal priceFromCents(long cents) {
        // If can't handle it as a decimal then default to
        // 5dp. Although this may lose a significant digit , it
        // saves us if we have to deal with long decimal numbers,
        // like 0.33333.....
        try {
            return BigDecimal.valueOf(cents).divide(BigDecimal.valueOf(CENTS_FACTOR));
        } catch (ArithmeticException arithmeticException) {
            return BigDecimal.valueOf(cents).divide(BigDecimal.valueOf(CENTS_FACTOR), 5);
        }
    }

    /**
     * Calculates a simple total price for an amount and a surcharge.
     *
     * @param price    the dollar amount.
     * @param surcharge the surcharge amount.
     * @return sum of dollar amount and surcharge amount.
     */
    public static BigDecimal totalPrice(BigDecimal price, BigDecimal surcharge) {
        return price.add(surcharge);
    }

    public static long totalPriceInCents(BigDecimal price, BigDecimal surcharge) {
        return priceToCents(totalPrice(price, surcharge));
    }

    public static BigDecimal tipAmountFromPercentage(BigDecimal total, int percentage) {
        if (percentage == 0)
            return BigDecimal.ZERO;

        return total.divide(BigDecimal.valueOf(100 / (double) percentage), 2, RoundingMode.HALF_DOWN);
    }

    public static BigDecimal tipPercentageFromAmount(BigDecimal total, BigDecimal tip) {
        if ((BigDecimal.ZERO).compareTo(tip) == 0)
            return BigDecimal.ZERO;

        return tip.divide(total, 4, RoundingMode.HALF_DOWN).multiply(BigDecimal.valueOf(100)).stripTrailingZeros();
    }
}
