package au.com.melvefen.util;

import static org.junit.Assert.*;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.junit.Test;

public class TextTest {

	@Test
	public void stringHelpers() {
		assertEquals("[a - 1, b - 2, c - null]", StringUtils.splitToPairs("a=1&b=2&c", "=", "&").toString());
		assertEquals("a=1;b=2", StringUtils.mergePairs(Arrays.asList(Pair.make("a", 1), Pair.make("b", 2)), "=", ";"));
		assertEquals("0042", StringUtils.leftPad("42", 4, '0'));
		assertEquals("ab..", StringUtils.rightPad("ab", 4, '.'));
		assertEquals("Sample String", StringUtils.camelCaseToDisplayable("SampleString"));
		assertEquals("Order Total", StringUtils.underscoreToDisplayable("ORDER_TOTAL"));
		assertEquals(Arrays.asList("1", "2"), StringUtils.getInterStringList("<a>1</a>x<a>2</a>", "<a>", "</a>"));
		assertEquals(2, StringUtils.countMatches("aXbXc", "X"));
		assertEquals("it's", StringUtils.stripQuotes("\"it's\""));
		assertEquals("0AFF", StringUtils.bytesToHex(new byte[] { 10, -1 }));
		assertTrue(StringUtils.isBefore("apple", "Banana"));
		assertEquals("a, b", StringUtils.mergeWithSeparator(Arrays.asList("a", "b"), ", "));
	}

	@Test
	public void stringifiers() {
		assertEquals("HELLO WORLD", new CharCaseStringifier<String>(StringCharCase.All_Upper).stringify("hello World"));
		assertEquals("hello world", new CharCaseStringifier<String>(StringCharCase.All_Lower).stringify("hello World"));
		assertEquals("Hello World", new CharCaseStringifier<String>(StringCharCase.First_Upper).stringify("hello world"));
		FormatStringifier<Object> money = new FormatStringifier<Object>(new DecimalFormat("0.00"), Number.class);
		money.setNullFormat("-");
		assertEquals("1.50|n/a|-", money.stringify(1.5) + "|" + money.stringify("n/a") + "|" + money.stringify(null));
		assertEquals("Bar", new DisplayableStringifier<>().stringify(() -> "Bar"));
		List<Object> list = new ArrayList<Object>(Arrays.asList(30, 100, 4));
		Collections.sort(list, new StringifierComparable<Object>());
		assertEquals("[100, 30, 4]", list.toString());
		assertEquals("<1>;<2>", StringUtils.mergeToStringWithSeparator(Arrays.asList(1, 2), ";", o -> "<" + o + ">"));
	}

	@Test
	public void html() {
		HtmlBuilder b = new HtmlBuilder().append("a<b & c").appendLineBreak().appendBold("x>y");
		assertEquals("<html>a&lt;b &amp; c<br /><b>x&gt;y</b></html>", b.toString());
		assertEquals("<html><h2><div style=\"text-align: center;\">t</div></h2></html>", new HtmlBuilder().appendRaw("t").center().heading(2).toString());
		assertEquals("<b><i><font color=\"red\" size=\"2\">1 &lt; 2</font></i></b>", HtmlUtils.highlight("1 < 2", HtmlUtils.RED, true, true, 2));
		assertEquals("<table border=\"1\"><tr><th>k</th></tr><tr><td>v</td></tr></table>", HtmlUtils.table(new String[][] { { "k" }, { "v" } }, true, true));
		assertEquals("<ol><li>a</li>\r\n</ol>", HtmlUtils.orderedList(true, "a"));
		assertEquals("&nbsp;&nbsp;", HtmlUtils.addSpaces(2));
	}

	@Test
	public void textEdgeCases() {
		// Splitting: nothing gives no pairs, a missing separator gives a key only.
		assertTrue(StringUtils.splitToPairs("  ", "=", "&").isEmpty());
		assertNull(StringUtils.splitToPair("", "="));
		assertEquals("x", StringUtils.getInterString("[x]", "[", "]"));
		assertNull(StringUtils.getInterString("[x", "[", "]"));
		assertEquals("abc", StringUtils.leftPad("abc", 2, '0'));
		assertEquals("\"x", StringUtils.stripQuotes("\"x"));
		assertFalse(StringUtils.isBefore("abc", "ab"));
		assertEquals("", StringUtils.mergeWithSeparator(new ArrayList<String>(), ","));
		assertEquals("NULL", new CharCaseStringifier<Object>(StringCharCase.All_Upper).stringify(null));
		// Html: a heading size outside 1..6 leaves the text bare, htmlHeader refuses it.
		assertEquals("t", HtmlUtils.heading("t", 7));
		try {
			HtmlUtils.htmlHeader("t", 0);
			fail();
		} catch (IllegalArgumentException expected) {
		}
		assertEquals("<html>t</html>", new HtmlBuilder().appendRaw("t").heading(0).toString());
		assertEquals("t", HtmlUtils.highlight("t", null, false, false, 0));
		try {
			HtmlUtils.highlight(null, null, true, false);
			fail();
		} catch (IllegalArgumentException expected) {
		}
	}
}
