package au.com.melvefen.persistence;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the desktop POS program's database layer (au.com.melvefen.persistence.PersistenceManager):
 * objects saved in memory under their class and id.
 */
public class PersistenceManager {
	private static final Map<Class<?>, Map<Long, Object>> store = new HashMap<Class<?>, Map<Long, Object>>();

	public static synchronized void save(long id, Object object) {
		Map<Long, Object> byId = store.get(object.getClass());
		if (byId == null)
			store.put(object.getClass(), byId = new HashMap<Long, Object>());
		byId.put(id, object);
	}

	/** Forgets every saved object. */
	public static synchronized void clear() {
		store.clear();
	}

	/** Returns the object of that class saved under that id, or null. */
	public static synchronized <T> T getByID(long id, Class<T> type) {
		Map<Long, Object> byId = store.get(type);
		return byId == null ? null : type.cast(byId.get(id));
	}

	/** The saved objects of that class that the query text (as au.com.melvefen.oquery.Query builds it) selects. */
	public static synchronized List<?> getObjectList(Class<?> type, String query) {
		Map<Long, Object> byId = store.get(type);
		return QueryReader.select(type, byId == null ? new ArrayList<Object>() : byId.values(), query);
	}

	/** The first object the query selects, or null. */
	public static synchronized Object getObject(Class<?> type, String query) {
		List<?> found = getObjectList(type, query);
		return found.isEmpty() ? null : found.get(0);
	}
}
