package au.com.melvefen.units;

/** Stand-in for the desktop POS program's sales quantity (au.com.melvefen.units.SalesQuantity): an amount sold. */
public class SalesQuantity {
	private final double value;

	public SalesQuantity(double value) {
		this.value = value;
	}

	public double getValue() {
		return value;
	}
}
