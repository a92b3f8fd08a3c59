package au.com.melvefen.util;

import melvefen.MelveFen;

/**
 * Static helpers that build HTML fragments. Text passed to highlight, fontSize and colour is
 * escaped. Heading, table, center and list contents are inserted as given.
 */
public class HtmlUtils {

    public static final String GREEN = "green";
    @Deprecated
    public static final String ORANGE = "orange";
    @Deprecated
    public static final String RED = "red";
    public static final String BLUE = "blue";
    public static final String BLACK = "black";
    public static final String GREY = "gray";

    public static final String NEW_LINE = "<br>";

    public static final String GOLDEN_ROD = "#DAA520";
    public static final String GUNMETAL = "#2C3539";
    public static final String CRIMSON = "#DC143C";
    public static final String LIGHT_GREY = "#B3B3B3";

    /**
     * Tag tables as small font.
     */
    public static final int FONT_SMALL = 2;

    /**
     * Normal font.
     */
    public static final int FONT_NORMAL = 3;

    /**
    * Wraps given input with html tags
    */
    public static String html(String toAppendTo) {
        StringBuilder sb = new StringBuilder();
        sb.append("<html>");
        sb.append(toAppendTo);
        sb.append("</html>");
        return sb.toString();
    }

    public static String htmlHeader(String headerText, int size) {
        // Unlike heading, a size outside 1..6 throws here instead of being logged.
        if(size < 1 || size > 6)
            throw new IllegalArgumentException("Html header size must be between 1(inclusive) and 6(inclusive), size: "+ size);
        StringBuilder sb = new StringBuilder();
        sb.append("<html>");
        sb.append("<h").append(size).append(">").append(headerText).append("</h").append(size).append(">");
        sb.append("</html>");
        return sb.toString();
    }

    /**
     * htmlCenter returns a complete html document, while center returns a fragment for embedding.
     */
    public static String htmlCenter(String centerText) {
        StringBuilder sb = new StringBuilder();
        sb.append("<html>").append("<div style=\"text-align: center;\">").append(centerText).append("</div>").append("</html>");
        return sb.toString();
    }

    public static String center(String centerText) {
        StringBuilder sb = new StringBuilder();
        sb.append("<div style=\"text-align: center;\">").append(centerText).append("</div>");
        return sb.toString();
    }

    public static String heading(String headerText, int size) {
        if (size > 0 && size < 7) {
            StringBuilder sb = new StringBuilder();
            sb.append("<h").append(size).append(">").append(headerText).append("</h").append(size).append(">");
            return sb.toString();
        }
        // An out-of-range size returns the text without any heading tags.
        MelveFen.LOG.warn("Warning: HtmlUtils - Incorrect size given to heading");
        return headerText;

    }
    
    public static String addSpaces(int spaceCount) {
        StringBuilder spaces = new StringBuilder();
        for (int i = 0; i < spaceCount; i++) {
            // Non-breaking spaces are used because HTML collapses runs of ordinary spaces. A count
            // of 0 or less gives an empty string.
            spaces.append("&nbsp;");
        }
        return spaces.toString();
    }

    /**
     * Returns html for newline characters ie {@code "<br />"}
     * @param number required newline characters
     * @return html for the requested number of newline characters
     */
    public static String newline(int number) {
        StringBuilder sb = new StringBuilder();
        // A count of 0 or less gives an empty string.
        for(int i=0; i<number;i++){
            sb.append("<br />");
        }
        return sb.toString();
    }

    /**
     * Creates an HTML table from a two-dimensional object array. The first array dimension represents the rows of
     * data, the second dimension represents the columns. Optionally specifying that the first row of data contains the
     * column headers, and specifying whether the table should be bordered.
     * 
     * @param cells
     *            A two-dimensional object array.
     * @param hasHeader
     *            Whether the first row of data should be treated as headers.
     * @param border
     *            Whether the table should be drawn with borders around the cells.
     * @return the HTML table
     */
    public static String table(String[][] cells, boolean hasHeader, boolean border) {
        final StringBuilder builder = new StringBuilder("<table");
        if (border) {
            builder.append(" border=\"1\"");
        }
        builder.append(">");
        int row = 0;
        // With hasHeader set, the array needs at least one row. Rows may differ in length, and
        // each row gets one cell per element.
        if (hasHeader) {
            // Assume that the first row is the table header, so that it can be formatted appropriately
            builder.append("<tr>");
            for (int col = 0; col < cells[0].length; ++col) {
                builder.append("<th>");
                builder.append(cells[0][col]);
                builder.append("</th>");
            }
            builder.append("</tr>");
            row = 1;
        }
        for (; row < cells.length; ++row) {
            builder.append("<tr>");
            for (int col = 0; col < cells[row].length; ++col) {
                builder.append("<td>");
                builder.append(cells[row][col]);
                builder.append("</td>");
            }
            builder.append("</tr>");
        }
        builder.append("</table>");
        return builder.toString();
    }

    /**
     * Returns html for the given text and color and state of bold and italics
     * no font size will be applied
     * @param text to be formatted
     * @param color specified as a predefined HtmlUtils constant eg {@code HtmlUtils.BLACK}
     * @param isBold true means bold, false means not bold
     * @param isItalics true means italics, false means not italic
     * @return newly formatted text
     */
    public static String highlight(String text, String color, boolean isBold, boolean isItalics){
        return highlight(text,color,isBold,isItalics,0);
    }

    /**
     * Returns html for the given text and color and font size and state of bold and italics
     * @param text to be formatted.
     * @param color specified as a predefined HtmlUtils constant eg {@code HtmlUtils.BLACK}
     * @param isBold true means bold, false means not bold.
     * @param isItalics true means italics, false means not italic.
     * @param fontSize font size as one of the predefined constants. 0 or less means don't modify font size.
     * @return newly formatted text.
     */
    public static String highlight(String text, String color, boolean isBold, boolean isItalics, int fontSize){
        // Null text throws IllegalArgumentException before any markup is built.
        validateText(text);

        StringBuilder sb = new StringBuilder();

        // Tags open as bold, italic, font and close in reverse order, so the nesting stays well
        // formed.
        startBoldTag(isBold, sb);
        startItalicTag(isItalics, sb);
        startFontTag(color, fontSize, sb);
        appendText(text, sb);
        // Uses the same condition as startFontTag, so a closing font tag is added only when one
        // was opened.
        if (color != null || fontSize > 0)
            endFontTag(sb);
        endItalicTag(isItalics, sb);
        endBoldTag(isBold, sb);

        return sb.toString();
    }

    /**
     * Applies the font size to the given text.
     *
     * @param text the text to be formatted.
     * @param size one of the Font Size constants.
     * @return the formatted text.
     */
    public static String fontSize(String text, int size) {
        validateText(text);

        StringBuilder sb = new StringBuilder();

        // Unlike highlight, a font tag is always emitted here, even when the size is 0 or less.
        startFontSize(size, sb);
        appendText(text, sb);
        endFontTag(sb);

        return sb.toString();
    }

    private static void startFontTag(String color, int fontSize, StringBuilder sb){
        if (color != null || fontSize > 0)
        {
            sb.append("<font ");
            if (color != null)
                sb.append("color=\"" + color + "\"");
            if (fontSize > 0)
                sb.append(" size=\"" + fontSize + "\"");
            sb.append(">");
        }
    }

    private static void startFontSize(int fontSize, StringBuilder sb){
        sb.append("<font ");
        if (fontSize > 0)
            sb.append(" size=\"" + fontSize + "\">");
        else
            sb.append(">");
    }

    private static void endFontTag(StringBuilder sb){
        sb.append("</font>");
    }

    private static void validateText(String text){
        if (text == null)
            throw new IllegalArgumentException("Hightlight text cannot be null");
    }

    private static void appendText(String text, StringBuilder sb){
        String toAppend = text;
        // The ampersand goes first so the entities for < and > are not escaped twice.
        toAppend = toAppend.replaceAll("&", "&amp;");
        toAppend = toAppend.replaceAll("<", "&lt;");
        toAppend = toAppend.replaceAll(">", "&gt;");
        sb.append(toAppend);
    }

    private static void endBoldTag(boolean isBold, StringBuilder sb){
        if (isBold)
            sb.append("</b>");
    }

    private static void endItalicTag(boolean isItalic, StringBuilder sb){
        if (isItalic)
            sb.append("</i>");
    }

    private static void startItalicTag(boolean isItalic, StringBuilder sb){
        if (isItalic)
            sb.append("<i>");
    }

    private static void startBoldTag(boolean isBold, StringBuilder sb){
        if (isBold)
            sb.append("<b>");
    }

    /**
     * Formats the string for colour
     * @param text Text to be wrapped
     * @param color Color to highlight with
     * @return Text wrapped with color
     */
    public static String colour(String text, String color) {
        StringBuilder unformatted = new StringBuilder();

        startFontTag(color, 0, unformatted);
        appendText(text, unformatted);
        endFontTag(unformatted);
        return unformatted.toString();
    }

    /**
     * Formats the string for bold and colour
     * @param text Text to be wrapped
     * @param color Color to highlight with
     * @return Text wrapped with color
     */
    public static String boldColor(String text, String color) {
        return highlight(text, color, true, false);
    }

    /**
     * Use this to create bullet list.
     */
    public static String orderedList(boolean ordered, String...items){
        // The flag picks between a numbered and a bulleted list. Items are not escaped, and each
        // ends with CRLF.
        StringBuilder html = new StringBuilder(ordered ? "<ol>" : "<ul>");
        for(String item : items)
            html.append("<li>").append(item).append("</li>\r\n");
        html.append(ordered ? "</ol>" : "</ul>");
        return html.toString();
    }
}
