/*
 * Turns times, ISO 8601 timestamps, user names and decimal amounts into display strings and back,
 * and picks a colour for a transaction status. Each conversion that can fail logs the exception to
 * analytics and returns its input or a neutral value instead of throwing.
 */
package au.com.melvefen.payattable.core.util;

import android.content.Context;

import au.com.melvefen.payattable.R;
import au.com.melvefen.payattable.core.connectivity.analytics.OMAnalytics;
import au.com.jaltavo.xmlintegration.payattable.PaTUser;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FormattingUtil {

    private final static SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("h:mmaa");
    private final static SimpleDateFormat TIMESTAMP_FORMAT = new SimpleDateFormat("dd/MM/yy h:mmaa");
    private final static SimpleDateFormat ISO8601_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
    /**
     * Always prints exactly two decimal places, so 12.5 becomes "12.50" and 3 becomes "3.00".
     */
    private final static DecimalFormat PRICE_FORMAT = new DecimalFormat("0.00");

    public static String getDisplayableTime(long timeInMilli) {
        return TIME_FORMAT.format(new Date(timeInMilli));
    }

    public static String getDisplayableTimestampFromISO8601(String timestamp) {
        try {
            // If the text does not match the ISO pattern, the exception is logged and the original
            // string is shown unchanged.
            return TIMESTAMP_FORMAT.format(ISO8601_FORMAT.parse(timestamp));
        } catch (Exception e) {
            OMAnalytics.logException(e);
            return timestamp;
        }
    }

    public static String getFirstName(PaTUser user) {
        if (user == null) {
            return "";
        }

        // Only the first space counts, so a three-word name yields its first word, and a name
        // starting with a space yields "".
        int spaceIndex = user.getName().indexOf(" ");
        // a single-word name is already the first name
        if (spaceIndex < 0) {
            return user.getName();
        }

        return user.getName().substring(0, spaceIndex);
    }

    public static String decimalToString(BigDecimal amount) {
        try {
            return PRICE_FORMAT.format(amount);
        } catch (Exception e) {
            OMAnalytics.logException(e);

            // A null amount makes the format call throw, so callers get "" for null and the plain
            // toString form for other failures.
            return amount == null ? "" : amount.toString();
        }
    }

    public static BigDecimal decimalFromString(String amount) {
        try {
            // Null or non-numeric text yields ZERO, so a real zero cannot be told apart from bad
            // input.
            return new BigDecimal(amount);
        } catch (Exception e) {
            OMAnalytics.logException(e);

            return BigDecimal.ZERO;
        }
    }

    public static int getColourForTransactionStatus(Context context, String status) {
        // Only "approved", in any letter case, is green; every other status, including null, is
        // red.
        if ("approved".equalsIgnoreCase(status))
            return context.getColor(R.color.approvedGreen);

        return context.getColor(R.color.omRed);
    }
}
