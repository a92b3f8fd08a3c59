/*
 * Covers small general helpers: ListUtils insertion and joining, the equality rules of Pair and
 * UniquePair, IndexSorter row ordering, JSONUtil round trips through the public-field Bean,
 * TimeLogger output and the Assert checks. The logging test captures messages through its own
 * handler on an anonymous logger that does not pass them to parent handlers. Assert keeps a global
 * throw-or-log switch, which the test turns off only inside a try and turns back on in finally so
 * later checks still throw.
 */
package au.com.melvefen.util;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import java.text.SimpleDateFormat;
import java.util.*;
import java.util.logging.*;
import org.junit.Test;

public class MiscTest {

	/**
	 * Public fields let JSONUtil map the bean directly; tags starts as an empty list, which the
	 * expected JSON leaves out.
	 */
	public static class Bean {
		public String name;
		public List<String> tags = new ArrayList<>();
		public Date when;
	}

	@Test
	public void listsPairsAndSorting() {
		List<String> l = ListUtils.listOf("a", "c");
		// Inserts before the "c", giving a, b, c.
		ListUtils.safelyAddBefore("b", l, "c");
		// An index past the end, 99 here, appends instead of throwing.
		ListUtils.safelyAddToList("z", l, 99);
		assertEquals(asList("a", "b", "c", "z"), l);
		// Null elements are skipped, so no doubled separator appears.
		assertEquals("a-b", ListUtils.listToString(asList("a", null, "b"), "-"));
		// Pair equality and hash use the key only, so two pairs with key k collapse to one set
		// entry.
		assertEquals(1, new HashSet<>(asList(Pair.make("k", 1), Pair.make("k", 2))).size());
		// UniquePair compares the value as well.
		assertNotEquals(new UniquePair<>("k", 1), new UniquePair<>("k", 2));
		// A UniquePair equals a Pair with the same key and value.
		assertEquals(new UniquePair<>("k", 1), Pair.make("k", 1));
		List<Object[]> rows = new ArrayList<>(asList(new Object[] { "9" }, null, new Object[] { "10" }, new Object[] { "1.5" }));
		// Column 0 is compared as numbers, 1.5 < 9 < 10, where string order would put 10 before 9;
		// the null row sorts last.
		rows.sort(new IndexSorter(0));
		assertEquals("1.5 9 10 null", rows.get(0)[0] + " " + rows.get(1)[0] + " " + rows.get(2)[0] + " " + rows.get(3));
	}

	@Test
	public void json() throws Exception {
		Bean b = new Bean();
		b.name = "T4";
		b.when = new Date(0);
		// The Date is written as ISO-8601 text with the offset of the default zone, so the
		// expected value is formatted in that same zone.
		String json = JSONUtil.toJson(b);
		String when = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX").format(b.when);
		// Removing carriage returns makes the check independent of the platform line separator.
		assertEquals("{\n  \"name\" : \"T4\",\n  \"when\" : \"" + when + "\"\n}", json.replace("\r", ""));
		assertEquals("T4", JSONUtil.fromJson(Bean.class, json).name);
		// Each array element becomes a Bean, and the first element's tags array fills its list.
		List<Bean> beans = JSONUtil.fromJsonToList(Bean.class, "[{\"name\":\"a\",\"tags\":[\"x\"]},{\"name\":\"b\"}]");
		assertEquals("a b [x]", beans.get(0).name + " " + beans.get(1).name + " " + beans.get(0).tags);
	}

	@Test
	public void timersLoggingAndAsserts() {
		List<String> logged = new ArrayList<>();
		Logger logger = Logger.getAnonymousLogger();
		logger.setUseParentHandlers(false);
		logger.addHandler(new Handler() {
			public void publish(LogRecord r) { logged.add(r.getMessage()); }
			public void flush() { }
			public void close() { }
		});
		new TimeLogger("T ", logger).log("one");
		// The message is the prefix, a number, a number in parentheses, then the text; the logged
		// list serves as the failure message if it does not match.
		assertTrue(logged.toString(), logged.size() == 1 && logged.get(0).matches("T \\d+ \\(\\d+\\): one"));
		Exception e = assertThrows(AssertionFailedException.class, () -> Assert.isEqual(3, 4, "count"));
		// The message puts the label, the expected value and the actual value on separate lines.
		assertEquals("count\nExpected: <3> \nActual: <4>", e.getMessage());
		Assert.isInstanceOf("s", CharSequence.class, "type");
		Assert.setThrowsExceptions(false);
		try {
			Assert.isTrue(false, "only logged");
		} finally {
			Assert.setThrowsExceptions(true);
		}
	}

	@Test
	public void miscEdgeCases() {
		List<String> l = ListUtils.listOf("a");
		// A negative index also appends.
		ListUtils.safelyAddToList("x", l, -1);
		assertEquals(asList("a", "x"), l);
		// Null parts are compared without throwing, and a null key differs from a non-null one.
		assertEquals(new UniquePair<>(null, null), new UniquePair<>(null, null));
		assertNotEquals(new UniquePair<>(null, 1), new UniquePair<>("k", 1));
		// Pairs with null keys are equal whatever their values.
		assertEquals(Pair.make(null, 1), Pair.make(null, 2));
		assertTrue(new IndexSorter(0).compare(new Object[] { "b" }, new Object[] { "a" }) > 0);
		assertThrows(AssertionFailedException.class, () -> Assert.isNotNull(null, "n"));
		assertThrows(AssertionFailedException.class, () -> Assert.isEqual("a", null, "e"));
		Assert.isNull(null, "nothing");
	}
}
