package au.com.melvefen.util;

import au.com.melvefen.MelveFenLog;

import java.awt.Color;
import java.awt.Point;
import java.util.StringTokenizer;

import javax.swing.JScrollPane;
import javax.swing.JTable;

import melvefen.jaxb.exporter.handlers.posdatabase.converters.Converters;

/**
 * Collection of useful utility functions for GUIs.
 */
public final class GuiUtils {

    public static final int HEX_CODE_WHITE = 0xFFFFFF;
    public static final String HEX_STRING_WHITE = "#ffffff";
    public static final String ZEROES_FOR_HEX_CONVERSION = "000000";
    public static final String HEX_STRING_PREFIX = "#";


    /**
     * Scrolls a given scrollpane so that the supplied rows is the
     * first row in the JScrollPane's viewport.
     *
     * @param scrollPane The JScrollPane to scroll.
     * @param table The table within the JScrollPane.
     * @param rows The number of rows from the top you wish to scroll to.
     */
    public static void scrollToTableRow(JScrollPane scrollPane, JTable table, int rows)
    {
        final int rowHeight = table.getRowHeight();
        final int viewportHeight = scrollPane.getHeight() - table.getTableHeader().getHeight();
        final int tableHeight = table.getRowCount() * rowHeight;
        // Nothing scrolls when all rows fit in the viewport. The offset is capped so the last row
        // ends at the bottom: 20 rows of 16 px in a 200 px viewport allow at most 320 - 200 = 120,
        // so asking for row 15 (240) scrolls to 120.
        if(tableHeight > viewportHeight)
        {
            int y = rows * rowHeight;
            final int maximum = tableHeight - viewportHeight;
            if(y > maximum)
            {
                y = maximum;
            }
            scrollPane.getViewport().setViewPosition(new Point(0, y));
        }
    }

    /**
     * Read a color from the value. Must be in format "r,g,b" eg "0,0,0" for black, with values between 0 and 255.
     * @param value string representing the color.
     * @return new Color or null if value is null or incorrectly formated.
     */
    public static Color makeColor(String value)
    {
        if (value != null)
        {
            StringTokenizer tok = new StringTokenizer(value.trim(), ",");
            if (tok.countTokens() == 3)
            {
                try
                {
                    // Each component is clamped to 0..255 instead of being rejected, so
                    // "300,-5,10" gives (255, 0, 10). A value that is not a number returns null.
                    int r = Math.min(Integer.parseInt(tok.nextToken().trim()), 255);
                    r = Math.max(r, 0);

                    int g = Math.min(Integer.parseInt(tok.nextToken().trim()), 255);
                    g = Math.max(g, 0);

                    int b = Math.min(Integer.parseInt(tok.nextToken().trim()), 255);
                    b = Math.max(b, 0);
                    return new Color(r, g, b);
                }
                catch (NumberFormatException e)
                {
                    MelveFenLog.LOG.error(e.toString(), e);
                    return null;
                }
            }
            else if (tok.countTokens() == 4)
            {
                try
                {
                    // Four values are read as red, green, blue and alpha, with the same clamping.
                    int r = Math.min(Integer.parseInt(tok.nextToken()), 255);
                    r = Math.max(r, 0);

                    int g = Math.min(Integer.parseInt(tok.nextToken()), 255);
                    g = Math.max(g, 0);

                    int b = Math.min(Integer.parseInt(tok.nextToken()), 255);
                    b = Math.max(b, 0);

                    int a = Math.min(Integer.parseInt(tok.nextToken()), 255);
                    a = Math.max(a, 0);
                    return new Color(r, g, b, a);
                }
                catch (NumberFormatException e)
                {
                    MelveFenLog.LOG.error(e.toString(), e);
                    return null;
                }
            }
        }
        // Null input, or any count of values other than three or four, returns null.
        return null;
    }

    public static String colorAsString(Color c)
    {
        String r = c.getRed() + "";
        String g = c.getGreen() + "";
        String b = c.getBlue() + "";

        String s = (r + "," + g + "," + b);
        // Alpha is written only when the colour is not fully opaque, so an opaque colour gives the
        // three-value form that makeColor reads back.
        if (c.getAlpha() != 255)
        {
            s += "," + c.getAlpha();
        }
        return s;
    }

    public static String colorAsHex(Color c)
    {
        return Converters.getConverterFor(Color.class).convertToString(c);
    }

    /**
     * Simple routine to convert a color into a hexadecimal string.
     * <p>
     * Arguments:
     * <i>color</i> = Color to be converted into hexadecimal string
     * </p>
     *
     * @param color Color to be converted.
     * @return String representation of hexadecimal string, including prefix (#).
     */
    public static String toHexString(final Color color)
    {
        if(color == null)
        {
            throw new IllegalArgumentException(
                    "The color CANNOT be NULL to convert into hexadecimal string!");
        }
        // The mask drops the alpha byte, and short results are left-padded to six digits. For
        // example, pure blue gives "ff" and then "#0000ff".
        final String hexstring = Integer.toHexString(color.getRGB() & HEX_CODE_WHITE);
        return HEX_STRING_PREFIX + ((hexstring.length() < 6)
                           ? (ZEROES_FOR_HEX_CONVERSION.substring(0, 6 - hexstring.length()) + hexstring)
                           : hexstring);
    }

    /**
     * Generates a random hexadecimal code.
     * @return a string prefixed with &quot;#&quot;, which represents a random hexadecimal code.
     */
    public static String getRandomColorHex()
    {
        double randomFraction = Math.random();
        // Scales to an int in 0..0xFFFFFF, the range of 24-bit RGB values.
        int hex = (int) (randomFraction*16777216);
        return HEX_STRING_PREFIX + Integer.toHexString(hex);        
    }

    private GuiUtils() {
    }
}
