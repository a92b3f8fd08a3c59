package melvefen.database.finance.transactions;

import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the desktop POS program's tender record (melvefen.database.finance.transactions.FinanceUnit):
 * a named way of paying (Visa, EFTPOS, Cash ...) and whether it is a credit, debit or cash tender.
 */
public class FinanceUnit {
	/** The kind of tender; its toString() is what getType() answers. */
	public enum Type {
		CASH, DEBIT, CREDIT
	}

	public static final Type CASH_TYPE = Type.CASH;
	public static final Type DEBIT_TYPE = Type.DEBIT;
	public static final Type CREDIT_TYPE = Type.CREDIT;

	private static final List<FinanceUnit> UNITS = Arrays.asList(new FinanceUnit("Cash", CASH_TYPE),
			new FinanceUnit("EFTPOS", DEBIT_TYPE), new FinanceUnit("Credit Card", CREDIT_TYPE),
			new FinanceUnit("Visa", CREDIT_TYPE), new FinanceUnit("Mastercard", CREDIT_TYPE),
			new FinanceUnit("Amex", CREDIT_TYPE), new FinanceUnit("Diners", CREDIT_TYPE), new FinanceUnit("JCB", CREDIT_TYPE));

	private final String name;
	private final Type type;

	private FinanceUnit(String name, Type type) {
		this.name = name;
		this.type = type;
	}

	/** The first unit of that type: Cash, EFTPOS or Credit Card. */
	public static FinanceUnit getDefaultUnitFor(Type type) {
		for (FinanceUnit unit : UNITS)
			if (unit.type == type)
				return unit;
		return null;
	}

	/** The unit of that name (any case), or null. */
	public static FinanceUnit forName(String name) {
		for (FinanceUnit unit : UNITS)
			if (unit.name.equalsIgnoreCase(name))
				return unit;
		return null;
	}

	public String getType() {
		return type.toString();
	}

	@Override
	public String toString() {
		return name;
	}
}
