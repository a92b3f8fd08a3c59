/*
 * Tests the StringUtils string helpers, the Stringifier classes that turn values into display
 * text, PropertiedObjectStringifier's table building, and HtmlUtils with its HtmlBuilder.
 * HtmlBuilder appends escaped or raw text, and each wrapping call such as center, heading or
 * italic wraps everything built so far, so the order of calls sets the nesting. displayableData
 * drives getDisplayableData through an anonymous PropertiedObject whose rows property lists the
 * object itself, giving a header and one data row.
 */
package au.com.melvefen.util;

import static au.com.melvefen.util.HtmlUtils.*;
import static au.com.melvefen.util.StringCharCase.*;
import static au.com.melvefen.util.StringUtils.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import au.com.melvefen.persistence.PropertiedObject;
import au.com.melvefen.persistence.propertyaccessor.PropertyAccessor;
import java.io.ByteArrayInputStream;
import java.text.DecimalFormat;
import java.util.*;
import org.junit.Test;

public class TextTest {

	@Test
	public void stringHelpers() {
		// Pairs print as key - value; a part with no separator, here c, gets a null value.
		assertEquals("[a - 1, b - 2, c - null]", splitToPairs("a=1&b=2&c", "=", "&").toString());
		assertEquals("0042", leftPad("42", 4, '0'));
		// A capital starts a new word; the underscore form is split at underscores and
		// title-cased.
		assertEquals("Sample String", camelCaseToDisplayable("SampleString"));
		assertEquals("Order Total", underscoreToDisplayable("ORDER_TOTAL"));
		assertEquals(asList("1", "2"), getInterStringList("<a>1</a>x<a>2</a>", "<a>", "</a>"));
		// Equal matches are all kept, not merged.
		assertEquals(asList("1", "1"), getInterStringList("<a>1</a><a>1</a>", "<a>", "</a>"));
		assertEquals(2, countMatches("aXbXc", "X"));
		// The outer double quotes are removed and the inner apostrophe kept.
		assertEquals("it's", stripQuotes("\"it's\""));
		// Two uppercase digits per byte: 10 is 0A and -1 is FF.
		assertEquals("0AFF", bytesToHex(new byte[] { 10, -1 }));
		// The comparison ignores case; by raw char codes the capital B would sort first.
		assertTrue(isBefore("apple", "Banana"));
		// Fresh oysters is 13 characters, and adding with would reach 18, over 14, so the cut
		// falls at the word boundary.
		assertEquals("Fresh oysters", clampStringRetainWordsWithMaxChars("Fresh oysters with lemon", 14));
	}

	@Test
	public void stringifiers() {
		assertEquals("HELLO WORLD", new CharCaseStringifier<String>(All_Upper).stringify("hello World"));
		assertEquals("hello world", new CharCaseStringifier<String>(All_Lower).stringify("hello World"));
		assertEquals("Hello World", new CharCaseStringifier<String>(First_Upper).stringify("hello world"));
		// Only Number values go through the DecimalFormat; other values print as they are, and
		// null uses the null format.
		FormatStringifier<Object> money = new FormatStringifier<Object>(new DecimalFormat("0.00"), Number.class);
		money.setNullFormat("-");
		assertEquals("1.50|n/a|-", money.stringify(1.5) + "|" + money.stringify("n/a") + "|" + money.stringify(null));
		// The lambda supplies the displayable text directly.
		assertEquals("Bar", new DisplayableStringifier<>().stringify(() -> "Bar"));
		List<Object> list = new ArrayList<Object>(asList(30, 100, 4));
		// Sorting is by string form, so 100 < 30 < 4 as text.
		Collections.sort(list, new StringifierComparable<Object>());
		assertEquals("[100, 30, 4]", list.toString());
		assertEquals("<1>;<2>", mergeToStringWithSeparator(asList(1, 2), ";", o -> "<" + o + ">"));
	}

	@Test
	public void displayableData() {
		PropertiedObject.Property rows = new PropertiedObject.Property("rows", List.class);
		PropertyAccessor name = new PropertyAccessor(new PropertiedObject.Property("name", String.class));
		PropertyAccessor opened = new PropertyAccessor(new PropertiedObject.Property("openTime", Date.class));
		// getPropertyValue picks its answer by comparing the Property objects above by identity.
		PropertiedObject table = new PropertiedObject() {
			public Properties getProperties() { return null; }
			public Object getPropertyValue(Property p) { return p == rows ? asList(this) : p == name.getProperty() ? "T4" : null; }
		};
		PropertiedObjectStringifier<PropertiedObject> s = new PropertiedObjectStringifier<>();
		// A null date reads "null"; more column names than properties give the header alone.
		assertEquals("[[Name, Opened], [T4, null]]", Arrays.deepToString(s.getDisplayableData(table, new PropertyAccessor(rows), null, null, new String[] { "Name", "Opened" }, name, opened)));
		assertEquals("[[Name], [null]]", Arrays.deepToString(s.getDisplayableData(table, new PropertyAccessor(rows), null, null, new String[] { "Name", "Opened" }, name)));
	}

	@Test
	public void html() {
		HtmlBuilder b = new HtmlBuilder().append("a<b & c").appendLineBreak().appendBold("x>y");
		// Text from append is escaped, so <, > and & become entities, and the whole is wrapped in
		// an html element.
		assertEquals("<html>a&lt;b &amp; c<br /><b>x&gt;y</b></html>", b.toString());
		// appendRaw is not escaped; center runs first and heading second, so the heading wraps the
		// centred div.
		assertEquals("<html><h2><div style=\"text-align: center;\">t</div></h2></html>", new HtmlBuilder().appendRaw("t").center().heading(2).toString());
		assertEquals("<html><i>A&amp;B</i></html>", new HtmlBuilder().append("A&B").italic().toString());
		// Bold is outermost, then italic, then the font tag with colour and size.
		assertEquals("<b><i><font color=\"red\" size=\"2\">1 &lt; 2</font></i></b>", highlight("1 < 2", RED, true, true, 2));
		// With both flags set, the first row becomes header cells and the table gets a border.
		assertEquals("<table border=\"1\"><tr><th>k</th></tr><tr><td>v</td></tr></table>", table(new String[][] { { "k" }, { "v" } }, true, true));
		// Each item is followed by a CRLF.
		assertEquals("<ol><li>a</li>\r\n</ol>", orderedList(true, "a"));
	}

	@Test
	public void textEdgeCases() throws Exception {
		// Splitting: nothing gives no pairs, a missing separator gives a key only.
		assertTrue(splitToPairs("  ", "=", "&").isEmpty());
		// Empty text gives null rather than an empty pair.
		assertNull(splitToPair("", "="));
		// The separator may be more than one character.
		assertEquals("a - b", splitToPair("a::b", "::").toString());
		// A stream that ends before the terminator gives what it read.
		assertEquals("ab", readFromStream(new ByteArrayInputStream("ab".getBytes()), ';'));
		// An opening marker without a closing one gives null.
		assertNull(getInterString("[x", "[", "]"));
		// A lone leading quote stays; quotes go only when both ends have one.
		assertEquals("\"x", stripQuotes("\"x"));
		// A longer string sharing the other as its prefix sorts after it.
		assertFalse(isBefore("abc", "ab"));
		// Html: a heading size outside 1..6 leaves the text bare, htmlHeader refuses it.
		assertEquals("t", heading("t", 7));
		assertThrows(IllegalArgumentException.class, () -> htmlHeader("t", 0));
		// With no colour, no styling and size 0 the text comes back unwrapped.
		assertEquals("t", highlight("t", null, false, false, 0));
		// A null text is refused.
		assertThrows(IllegalArgumentException.class, () -> highlight(null, null, true, false));
	}
}
