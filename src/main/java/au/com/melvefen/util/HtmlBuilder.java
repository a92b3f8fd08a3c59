package au.com.melvefen.util;

import melvefen.MelveFen;

/**
 * Collects HTML fragments. append escapes its text and appendRaw does not. The wrapping methods
 * enclose everything appended so far.
 */
public class HtmlBuilder {

    private StringBuilder builder = new StringBuilder();

    /**
     * Adds raw HTML to the string
     * @param text HTML to add
     */
    public HtmlBuilder appendRaw(String text) {
        builder.append(text);
        return this;
    }
    
    /**
     * Adds text to the builder, escaping any HTML
     * @param text Text to add
     */
    public HtmlBuilder append(String text) {
        String toAppend = text;
        // The ampersand is replaced first so the entities added for < and > are not escaped again.
        // Quotes are left as they are.
        toAppend = toAppend.replaceAll("&", "&amp;");
        toAppend = toAppend.replaceAll("<", "&lt;");
        toAppend = toAppend.replaceAll(">", "&gt;");
        builder.append(toAppend);
        return this;
    }
    
    /**
     * appends a line break
     */
    public HtmlBuilder appendLineBreak() {
        builder.append(HtmlUtils.newline(1));
        return this;
    }
    /**
     * appends the number of line breaks defined by count
     */
    public HtmlBuilder appendLineBreak(int count) {
        builder.append(HtmlUtils.newline(count));
        return this;
    }

    /**
     * Appends text in a specified color
     * @param text Text to append
     * @param color Color
     */
    public HtmlBuilder appendColor(String text, String color) {
        // The highlight helpers escape the text themselves and reject null text.
        builder.append(HtmlUtils.highlight(text, color, false, false));
        return this;
    }
    
    /**
     * Appends text in bold
     * @param text Text to append
     */
    public HtmlBuilder appendBold(String text) {
        builder.append(HtmlUtils.highlight(text, null, true, false, 0));
        return this;
    }
    
    /**
     * Appends italicised text
     * @param text Text to append
     */
    public HtmlBuilder appendItalic(String text) {
        builder.append(HtmlUtils.highlight(text, null, false, true, 0));
        return this;
    }
    
    /**
     * Appends bold, colored text
     * @param text Text to append
     * @param color Color of text
     */
    public HtmlBuilder appendBoldColor(String text, String color) {
        builder.append(HtmlUtils.highlight(text, color, true, false, 0));
        return this;
    }

    public HtmlBuilder appendFont(String text, String color, boolean isBold, boolean isItalic, int size) {
        builder.append(HtmlUtils.highlight(text, color, isBold, isItalic, size));
        return this;
    }

    public HtmlBuilder appendTextWithHeading(String text, int size) {
        builder.append(HtmlUtils.heading(text, size));
        return this;
    }

    public HtmlBuilder appendCenter(String text) {
        builder.append(HtmlUtils.center(text));
        return this;
    }

    public HtmlBuilder center() {
        // Wraps only what was appended before this call. Later appends land outside the wrapper,
        // so call order decides the markup.
        builder = new StringBuilder().append(HtmlUtils.center(builder.toString()));
        return this;
    }

    public HtmlBuilder italic() {
        builder = new StringBuilder().append("<i>").append(builder).append("</i>");
        return this;
    }

    public HtmlBuilder heading(int size) {
        // A size outside 1..6 only logs a warning and leaves the content unwrapped.
        if (size > 0 && size < 7) {
            builder = new StringBuilder().append(HtmlUtils.heading(builder.toString(), size));
            return this;
        }
        MelveFen.LOG.warn("Warning: HtmlBuilder - Incorrect size given to heading");
        return this;
    }

    @Override
    public String toString() {
        // Wraps the content in html tags on every call without changing the builder, so more
        // appends are still possible.
        return HtmlUtils.html(builder.toString());
    }
}
