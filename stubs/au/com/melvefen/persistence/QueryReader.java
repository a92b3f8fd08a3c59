package au.com.melvefen.persistence;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Part of the stand-in for the desktop POS program's database layer: reads the query text that
 * au.com.melvefen.oquery.Query builds and selects the stored objects it matches.
 */
class QueryReader {
	private static final Pattern QUERY = Pattern.compile("SELECT (\\w+)((?: LINK [\\w.]+)*)(?: WHERE (.+?))?(?: ORDER BY ([\\w.]+))?");
	private static final Pattern LINK = Pattern.compile("LINK ([\\w.]+)");
	private static final Pattern CONDITION = Pattern.compile("(?: AND )?(?:ACTIVE (\\w+)|([\\w.]+) = '((?:[^']|'')*)')");

	static List<Object> select(Class<?> type, Collection<Object> stored, String query) {
		Matcher q = QUERY.matcher(query);
		if (!q.matches() || !q.group(1).equals(type.getSimpleName()))
			throw new IllegalArgumentException("Cannot read query \"" + query + "\" for " + type.getSimpleName());
		List<String> links = new ArrayList<String>();
		for (Matcher l = LINK.matcher(q.group(2)); l.find();)
			links.add(l.group(1));
		List<String[]> conditions = new ArrayList<String[]>();
		if (q.group(3) != null) {
			Matcher c = CONDITION.matcher(q.group(3));
			int end = 0;
			while (c.find() && c.start() == end) {
				conditions.add(c.group(1) != null ? new String[] { c.group(1) } : new String[] { c.group(2), c.group(3).replace("''", "'") });
				end = c.end();
			}
			if (end != q.group(3).length())
				throw new IllegalArgumentException("Cannot read the conditions of \"" + query + "\"");
		}
		final String order = q.group(4);
		List<Object> found = new ArrayList<Object>();
		final Map<Object, Map<String, Object>> rows = new HashMap<Object, Map<String, Object>>();
		candidates: for (Object object : stored) {
			Map<String, Object> row = new HashMap<String, Object>();
			join(row, object);
			for (String link : links) {
				Object linked = value(row, link);
				if (linked == null)
					continue candidates;
				join(row, linked);
			}
			for (String[] condition : conditions) {
				if (condition.length == 1) {
					Object o = row.get(condition[0]);
					if (!(o instanceof QueryableObject) || !((QueryableObject) o).isActive())
						continue candidates;
				} else if (!condition[1].equals(String.valueOf(value(row, condition[0])))) {
					continue candidates;
				}
			}
			found.add(object);
			rows.put(object, row);
		}
		if (order != null)
			found.sort(Comparator.comparing(o -> String.valueOf(value(rows.get(o), order))));
		return found;
	}

	/** Makes the object answer to its class's simple name and to each of its superclasses'. */
	private static void join(Map<String, Object> row, Object object) {
		for (Class<?> c = object.getClass(); c != Object.class; c = c.getSuperclass())
			row.put(c.getSimpleName(), object);
	}

	private static Object value(Map<String, Object> row, String property) {
		int dot = property.indexOf('.');
		Object o = row.get(property.substring(0, dot));
		return o instanceof QueryableObject ? ((QueryableObject) o).getPropertyValue(property.substring(dot + 1)) : null;
	}
}
