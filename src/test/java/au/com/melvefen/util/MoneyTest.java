/*
 * Checks Price arithmetic, parsing, rounding and formatting, the number helpers of MathsUtils and
 * the tax and margin sums of FinanceUtils. A Price carries a rounding step: text prices and the
 * two-argument constructor with 0.01 keep exact cents, while the one-argument numeric constructor
 * rounds to the default step. Before calcGrossProfitPercent runs, an InventoryItemUnit is saved
 * under id 7 through PersistenceManager, and the call is passed the same id.
 * Price.setDefaultRounding changes a shared default that later code in the same JVM sees.
 */
package au.com.melvefen.util;

import static au.com.melvefen.util.FinanceUtils.*;
import static au.com.melvefen.util.MathsUtils.*;
import static org.junit.Assert.*;

import au.com.melvefen.persistence.PersistenceManager;
import java.math.BigDecimal;
import java.util.Locale;
import java.util.concurrent.FutureTask;
import melvefen.database.finance.Denomination;
import melvefen.database.inventory.InventoryItemUnit;
import org.junit.Test;

public class MoneyTest {

	@Test
	public void priceArithmeticAndFormatting() {
		Price p = new Price("$12.34");
		// 12.34 * 3 = 37.02, printed with the dollar sign.
		assertEquals("$37.02", p.multiply(3).toString());
		// 12.34 / 3 = 4.1133..., rounded to the cent.
		assertEquals("$4.11", p.divide(3).toString());
		// 12.34 - 15 = -2.66; the minus sign comes before the dollar sign.
		assertEquals("-$2.66", p.subtract(Price.parsePrice("15")).toString());
		// Adding 1.50 gives 13.84 as a two-place BigDecimal.
		assertEquals(new BigDecimal("13.84"), p.add(new Price(1.5, 0.01)).toBigDecimal());
		assertEquals(1234, p.getNumCents());
		// false leaves out the dollar sign but keeps the minus.
		assertEquals("-12.34", p.negate().toString(false));
	}

	@Test
	public void mathsHelpers() {
		assertEquals(1.23, roundDoubleToDecPlaces(1.2345, 2), 1e-9);
		assertEquals("2.5", neatenDouble(2.5, 2));
		assertEquals("3", neatenDouble(3.0, 2));
		assertEquals("00042", toStringWithLeadingZeroes(42, 5));
		// Keeps the last 4 digits of 100000010, which are 0010, that is 10.
		assertEquals(10, shortenID(100000010L, 4));
		// 15 is brought back within 0 and 10.
		assertEquals(10, clamp(15, 10, 0));
	}

	@Test
	public void financeSums() {
		PersistenceManager.save(7L, new InventoryItemUnit(0.1));
		assertEquals(40.0, calcGrossProfitPercent(7L, 110.0, 60.0), 1e-9);
		assertEquals(40.0, calcGrossProfitMargin(11.0, 1.0, 6.0), 1e-9);
		// At 10 percent the tax inside 110 is 110 - 110 / 1.1 = 10, and removeTax gives the other
		// 100.
		assertEquals("$10.00", getTaxValue(new Price(110, 0.01), 0.1).toString());
		assertEquals("$100.00", removeTax(new Price(110, 0.01), 0.1).toString());
		// addTax works the other way: 1.00 * 1.05 = 1.05.
		assertEquals("$1.05", addTax(new Price(1, 0.01), 0.05).toString());
		// The difference is a fraction of the second price: (110 - 100) / 100 = 0.1.
		assertEquals(0.1, percDifference(new Price(110.0), new Price(100.0)), 1e-9);
		// One decimal place, so 39.96 rounds up to 40.0.
		assertEquals("40.0%", formatAsPercentage(39.96));
		// Whole dollars print without cents; amounts under a dollar print as cents followed by c.
		assertEquals("$20", denominationToString(new Denomination(20.0)));
		assertEquals("5c", denominationToString(new Denomination(0.05)));
		assertEquals(new BigDecimal("12.34"), centsToDollarCents(1234));
	}

	@Test
	public void priceRoundingBoundariesAndErrors() throws Exception {
		// Numeric prices round to 0.05 by default; halves round away from zero.
		assertEquals("$1.25", new Price(1.23).toString());
		// -0.125 lies exactly halfway between 0 and -0.25 on a 0.25 step, and goes to -0.25.
		assertEquals(-0.25, roundDouble(-0.125, 0.25), 1e-12);
		// A step of 0 leaves the value as it is.
		assertEquals(0.123456, roundDouble(0.123456, 0), 0);
		// Under half a cent is zero: it prints unsigned and is not divided by.
		assertTrue(new Price(0.0049, 0).isZero());
		// 0.005 is exactly half a cent and rounds up to 1 cent, so it is not zero.
		assertFalse(new Price(0.005, 0).isZero());
		assertEquals("$0.00", new Price(-0.001, 0).toString());
		// Dividing by 0.004, which counts as zero, returns the price unchanged.
		assertEquals("$12.34", new Price(12.34, 0.01).divide(new Price(0.004, 0)).toString());
		// Large amounts print with no grouping separators.
		assertEquals("12345678.90", new Price(12345678.9, 0.01).toString(false));
		// Equal by cents, so equal hashes.
		Price a = new Price(1.004, 0.0001), b = new Price(1.00, 0.01);
		assertEquals(a, b);
		assertEquals(a.hashCode(), b.hashCode());
		// The argument is in cents: 5.0 sets a default step of 0.05.
		Price.setDefaultRounding(5.0);
		assertEquals(0.05, Price.DEFAULT_ROUND_AMOUNT, 0);
		// Empty text, grouping commas and a bare dollar sign are all rejected.
		for (String bad : new String[] { "", "1,000", "$" })
			assertThrows(bad, NumberFormatException.class, () -> new Price(bad));
		// Zero keeps a '.' whatever the locale (checked on a new thread, which makes its own format).
		FutureTask<BigDecimal> zero = new FutureTask<>(Price.ZERO_DOLLAR::toBigDecimal);
		Locale saved = Locale.getDefault();
		// The default locale is switched to one with a comma decimal separator and restored in
		// finally; get waits for the task and rethrows any failure.
		Locale.setDefault(Locale.GERMANY);
		try {
			new Thread(zero).start();
			assertEquals(new BigDecimal("0.00"), zero.get());
		} finally {
			Locale.setDefault(saved);
		}
		// Gross profit guards: no revenue, no sale.
		assertEquals(0.0, calcGrossProfitMargin(0.0, 5.0), 0);
		PersistenceManager.save(7L, new InventoryItemUnit(0.1));
		assertEquals(0.0, calcGrossProfitPercent(7L, 0.0, 5.0), 0);
		// A missing or zero base price gives null instead of a division.
		assertNull(percDifference(new Price(5.0), null));
		assertNull(percDifference(new Price(5.0), new Price("0.00")));
		assertEquals(new BigDecimal("0.05"), centsToDollarCents(5));
		// Negative cents keep their sign and two places: -250 is -2.50.
		assertEquals(new BigDecimal("-2.50"), centsToDollarCents(-250));
	}
}
