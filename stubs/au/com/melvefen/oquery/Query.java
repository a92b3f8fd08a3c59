package au.com.melvefen.oquery;

/**
 * Stand-in for the desktop POS program's query builder (au.com.melvefen.oquery.Query). It builds
 * the query text that the stand-in PersistenceManager reads:
 * SELECT Class [LINK Class.property]... [WHERE condition [AND condition]...] [ORDER BY Class.property],
 * where a condition is ACTIVE Class or Class.property = 'value' (a quote in the value doubled).
 */
public class Query {
	private final StringBuilder text;
	private boolean hasCondition;

	private Query(Class<?> type) {
		text = new StringBuilder("SELECT ").append(type.getSimpleName());
	}

	public static Query select(Class<?> type) {
		return new Query(type);
	}

	/** Joins the object that the property holds, so later conditions can name its class. */
	public Query linkUsing(String property) {
		text.append(" LINK ").append(property);
		return this;
	}

	public Query active(Class<?> type) {
		return condition("ACTIVE " + type.getSimpleName());
	}

	public Query equals(String property, Object value) {
		return condition(property + " = '" + String.valueOf(value).replace("'", "''") + "'");
	}

	public Query orderBy(String property) {
		text.append(" ORDER BY ").append(property);
		return this;
	}

	private Query condition(String condition) {
		text.append(hasCondition ? " AND " : " WHERE ").append(condition);
		hasCondition = true;
		return this;
	}

	@Override
	public String toString() {
		return text.toString();
	}
}
