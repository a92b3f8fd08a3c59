package au.com.melvefen.util.finance.tax;

import au.com.melvefen.util.Price;

import java.util.List;

/**
 * Stand-in for the desktop POS program's tax calculator (au.com.melvefen.util.finance.tax.TaxMan):
 * the tax held in a tax-inclusive price, for tax codes given by their rates.
 */
public class TaxMan {
	private static final TaxMan instance = new TaxMan();

	public static TaxMan getInstance() {
		return instance;
	}

	/** A price of 11.00 with one code at 0.1 holds 1.00 of tax. */
	public Price getTotalTax(Price taxInclusive, List<Double> taxRates) {
		double rate = 0;
		for (Double r : taxRates)
			rate += r;
		return new Price(taxInclusive.doubleValue() * rate / (1 + rate), taxInclusive.getRoundAmount());
	}
}
