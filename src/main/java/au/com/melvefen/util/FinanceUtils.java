package au.com.melvefen.util;

import au.com.melvefen.persistence.PersistenceManager;
import au.com.melvefen.util.finance.tax.TaxMan;

import java.math.BigDecimal;

import melvefen.database.finance.Denomination;
import melvefen.database.inventory.InventoryItemUnit;

/**
 * General Utility Class for dealing with finance items such as money.
 */
public class FinanceUtils {
    private static final double TAX_RATE = 0.1;

    /**
     * Round amount that applies no rounding.
     */
    private static final double ZERO_NO_ROUND = 0.0;



    /**
     * Calculates Gross Profit taking into account the tax on the sale price.
     *
     * @param sellPrice the sell price (including tax)
     * @param taxOnSell the tax on the sale
     * @param costPrice the cost price (excluding tax)
     * @return the gross profit excluding tax
     */
    public static double calcGrossProfit(double sellPrice, double taxOnSell, double costPrice) {
        // Tax is taken off the sell price first so both sides of the subtraction exclude tax. For
        // example, sell 11.00 with tax 1.00 and cost 6.00 gives 4.00.
        return calcGrossProfit(sellPrice - taxOnSell, costPrice);
    }

    /**
     * Calculates Gross Profit Margin taking into account the tax on the sale price.
     *
     * @param sellPrice the sell price (including tax)
     * @param taxOnSell the tax on the sale
     * @param costPrice the cost price (excluding tax)
     * @return the gross profit margin as a percentage
     */
    public static double calcGrossProfitMargin(double sellPrice, double taxOnSell, double costPrice) {
        // The margin is taken against the ex-tax revenue. For example, sell 11.00, tax 1.00 and
        // cost 6.00 gives 4.00 / 10.00 * 100 = 40.0.
        return calcGrossProfitMargin(sellPrice - taxOnSell, costPrice);
    }
    /**
     * Calculates Gross Profit taking into account the tax on the sale price. Avoids different rounding
     * by the calculation result.
     *
     * @param sellPrice the sell price (including tax)
     * @param taxOnSell the tax on the sale
     * @param costPrice the cost price (excluding tax)
     * @return the gross profit excluding tax
     */
    public static Price calcGrossProfit(Price sellPrice, Price taxOnSell, Price costPrice) {
        // The sum is done on doubles. The result gets a fixed round amount of 1e-06, not the round
        // amount of any argument.
        double gp = calcGrossProfit(sellPrice.doubleValue() - taxOnSell.doubleValue(), costPrice.doubleValue());
        return new Price(gp, 1e-06);
    }

    /**
     * Rounds to one decimal place before printing. Double.toString keeps a trailing ".0", so 40
     * prints as "40.0%".
     */
    public static String formatAsPercentage(double d) {
        Double converted = new Double(MathsUtils.roundDoubleToDecPlaces(d, 1));
        return converted.toString() + "%";
    }

    /**
     * Calculates Gross Profit Margin taking into account the tax on the sale price.
     *
     * @param sellPrice the sell price (including tax)
     * @param taxOnSell the tax on the sale
     * @param costPrice the cost price (excluding tax)
     * @return the gross profit margin as a percentage
     */
    public static double calcGrossProfitMargin(Price sellPrice, Price taxOnSell, Price costPrice) {
        return calcGrossProfitMargin(sellPrice.doubleValue() - taxOnSell.doubleValue(), costPrice.doubleValue());
    }

    /**
     * Calculates Gross Profit Margin as a percentage of the revenue.
     *
     * @param revenue the revenue
     * @param cost    the cost
     * @return the gross profit margin as a percentage, or 0 if the revenue is zero
     */
    public static double calcGrossProfitMargin(double revenue, double cost) {
        // A zero or near-zero revenue returns 0 instead of being divided by, which would give
        // infinity or NaN.
        if (MathsUtils.approxEquals(0.0, revenue)) {
            return 0.0;
        }
        return calcGrossProfit(revenue, cost) / revenue * 100.0;
    }


    /**
     * Calculates Gross Profit
     * <p/>
     * Gross profit and gross margin are important tools in helping you to understand the
     * finances of your business.
     * <p/>
     * Gross profit is 'revenue - cost'. It's a small step from gross profit to the more useful
     * concept of 'gross profit on sales'. You simply get a percentage by dividing gross profit
     * by revenue and multiplying the result by 100. This is the result that you will need to
     * know if you are to keep in control of your business finances:<br/>
     * {@code Gross Profit Percent = (Gross Profit / Revenue) *100}
     * <p/>
     * Don't confuse 'profit' with 'cash'. A sale made on credit is revenue, but won't bring
     * any cash into your bank account until payment is received. An invoice you've received
     * from a supplier for goods or services represents a cost, even if you haven't paid
     * the invoice yet. When you do pay it, that will reduce your cash at hand, but it won't
     * have any further impact on your profits.
     * <p/>
     *
     * @param revenue the revenue
     * @param cost    the cost
     * @return gross profit
     */
    public static double calcGrossProfit(double revenue, double cost) {
        return revenue - cost;

    }

    /**
     * Gets a multiplier which can be applied to an amount to return the tax you paid for it
     * at a given tax rate.
     *
     * @param taxRate The tax rate.
     * @return The tax multiplier.
     */
    public static double getTaxMultiplier(double taxRate) {
        // The tax rate is a fraction, not a percent. At 0.1 this is 0.1 / 1.1, about 0.0909, so a
        // tax-inclusive 110.00 holds 10.00 of tax.
        return taxRate / (1.0 + taxRate);
    }


    /**
     * Gets a multiplier which can be applied to an amount to get its pre-tax value.
     *
     * @param taxRate The tax rate.
     * @return The remove tax multiplier.
     */
    public static double getRemoveTaxMultiplier(double taxRate) {
        // At 0.1 this is 1 / 1.1, so a tax-inclusive 110.00 becomes 100.00 before tax.
        return 1.0 / (1.0 + taxRate);
    }


    /**
     * Gets the value of the tax paid for the given amount for a given tax rate.
     *
     * @param amount  The amount you paid.
     * @param taxRate The tax rate.
     * @return The tax paid for the given amount.
     */
    public static double getTaxValue(double amount, double taxRate) {
        return amount * getTaxMultiplier(taxRate);
    }


    /**
     * Gets the value of the tax paid for the given amount for a given tax rate.
     *
     * @param amount  The amount you paid.
     * @param taxRate The tax rate.
     * @return The tax paid for the given amount.
     */
    public static Price getTaxValue(Price amount, double taxRate) {
        // The result keeps the round amount of the input Price.
        return new Price(getTaxValue(amount.doubleValue(), taxRate), amount.getRoundAmount());
    }


    /**
     * Removes the tax paid given a specific tax rate. E.g. 50% GST on $1.50 gives $1.00
     *
     * @param amount  The full amount.
     * @param taxRate The tax rate.
     * @return The value excluding tax.
     */
    public static double removeTax(double amount, double taxRate) {
        // This is the inverse of addTax for the same rate: addTax(100, 0.1) is 110, and
        // removeTax(110, 0.1) is 100.
        return amount / (1.0 + taxRate);
    }

    /**
     * Calculate the new price for addition of given tax rate.
     * For example, if tax rate is 5% and the price is $1.00,
     * The method will return $1.05
     *
     * @param price   The original price exclude tax.
     * @param taxRate The tax rate, e.g. 0.05 for 5%
     * @return the price with tax
     */
    public static double addTax(double price, double taxRate) {
        return price + taxRate * price;
    }

    /**
     * Removes the tax paid given a specific tax rate. E.g. 50% GST on $1.50 gives $1.00
     *
     * @param amount  The full amount.
     * @param taxRate The tax rate.
     * @return The value excluding tax.
     */
    public static Price removeTax(Price amount, double taxRate) {
        // Like getTaxValue and addTax, the result keeps the round amount of the input Price.
        return new Price(removeTax(amount.doubleValue(), taxRate), amount.getRoundAmount());
    }

    /**
     * Calculate the new price for addition of given tax rate.
     * For example, if tax rate is 5% and the price is $1.00,
     * The method will return $1.05
     *
     * @param price   The original price exclude tax.
     * @param taxRate The tax rate, e.g. 0.05 for 5%
     * @return the price with tax
     */
    public static Price addTax(Price price, double taxRate) {
        return new Price(addTax(price.doubleValue(), taxRate), price.getRoundAmount());
    }

    /**
     * Returns the change from priceB to priceA as a fraction of priceB, not a percent, so 110
     * against 100 gives 0.1. A null argument counts as zero, and a zero or null priceB
     * returns null instead of a ratio.
     */
    public static Double percDifference(Price priceA, Price priceB) {
        if (priceA == null) {
            priceA = Price.ZERO_DOLLAR;
        }
        if (priceB == null) {
            priceB = Price.ZERO_DOLLAR;
        }
        if (priceB.isZero()) {
            return null;
        } else {
            return (priceA.doubleValue() - priceB.doubleValue()) / priceB.doubleValue();
        }
    }

    /**
     * Returns gross profit as a percentage of the ex-tax sale, rounded to one decimal place. For
     * example, sale 110.00 with 10.00 tax and cost 60.00 gives 40 / 100 * 100 = 40.0. The unit's
     * tax is worked out once inside getGrossProfit and again for the divisor, so the item unit is
     * loaded twice.
     */
    public static Double calcGrossProfitPercent(long inventoryItemUnitId, double saleAmount, double costAmount) {
        final Price grossProfit = new Price(getGrossProfit(inventoryItemUnitId, saleAmount, costAmount), ZERO_NO_ROUND);
        final Price salePrice = new Price(saleAmount, ZERO_NO_ROUND);
        // A zero profit or zero sale returns 0.0 straight away, which also keeps a zero sale out
        // of the divisor.
        if (grossProfit.isZero() || salePrice.isZero()) {
            return ZERO_NO_ROUND;
        }
        //Tax is calculated based on total price including tax.
        Double percentage = (grossProfit.doubleValue() / (salePrice.doubleValue() - getUnitSalesTax(inventoryItemUnitId,saleAmount).doubleValue())) * 100;
        return new Double(MathsUtils.roundDoubleToDecPlaces(percentage, 1));
    }

    public static Price getGrossProfit(long inventoryItemUnitId, double saleAmount, double costAmount) {
        // No rounding is applied at any step. The tax is taken from the tax-inclusive sale amount.
        Price salePrice = new Price(saleAmount, ZERO_NO_ROUND);
        return salePrice.subtract(FinanceUtils.getUnitSalesTax(inventoryItemUnitId, saleAmount))
                .subtract(new Price(costAmount, ZERO_NO_ROUND));
    }

    public static Price getUnitSalesTax(long inventoryItemUnitId, double saleAmount) {
        // The sale amount is passed to TaxMan as is, with the tax codes of the item unit that has
        // this id.
        InventoryItemUnit itemUnit = PersistenceManager.getByID(inventoryItemUnitId, InventoryItemUnit.class);
        Price salePrice = new Price(saleAmount, ZERO_NO_ROUND);
        return TaxMan.getInstance().getTotalTax(salePrice, itemUnit.getTaxCodes());
    }

    public static String denominationToString(Denomination currency) {
        // Values of 1 or more print as whole dollars and smaller ones as whole cents. For example,
        // 20.0 gives "$20" and 0.05 gives "5c". The int cast drops any fraction.
        if (currency.getValue() >= 1) {
            return "$" + (int) currency.getValue();
        } else {
            return (int) (currency.getValue() * 100) + "c";
        }
    }

    /**
     * Converts an int representing cents to a java.Math.BigDecimal value representing
     * Dollars and Cents with the last two decimal places being the Cents Value
     * or the last digit being zero.
     *
     * @param value 
     *      The number of cents in the form of an int.
     * @return 
     *      The number of cents in the form of a java.math.BigDecimal
     */
    public static BigDecimal centsToDollarCents(int value){
        // Always scale 2. For example, 1234 gives 12.34, 5 gives 0.05 and -250 gives -2.50.
        return BigDecimal.valueOf(value, 2);
    }
}
