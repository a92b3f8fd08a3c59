package melvefen.database.finance;

/** Stand-in for the desktop POS program's currency denomination record (melvefen.database.finance.Denomination): its value in dollars. */
public class Denomination {
	private final double value;

	public Denomination(double value) {
		this.value = value;
	}

	public double getValue() {
		return value;
	}
}
