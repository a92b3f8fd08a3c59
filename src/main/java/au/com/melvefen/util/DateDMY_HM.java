/*
 * A Date whose text form is the day, month and year followed by a 24-hour time, all in the default
 * time zone.
 */
package au.com.melvefen.util;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class DateDMY_HM extends Date {
    /**
     * Keeps Date's default of the current time.
     */
    public DateDMY_HM() {

    }
    public DateDMY_HM(Date date) {
        this(date.getTime());
    }
    public DateDMY_HM(long time) {
        super(time);
    }
    @Override
    public String toString() {
        GregorianCalendar gc = new GregorianCalendar();
        gc.setTime(this);
        int hours = gc.get(Calendar.HOUR_OF_DAY);
        int mins = gc.get(Calendar.MINUTE);
        String strhours = String.valueOf(hours);
        String strmins = String.valueOf(mins);
        // Hours and minutes are padded to two digits, so 9 and 7 print as 09:07. Day and month are
        // not padded.
        if (hours < 10) {
            strhours = "0" + strhours;
        }
        if (mins < 10) {
            strmins = "0" + strmins;
        }
        // Calendar months count from 0, hence the added 1.
        return gc.get(Calendar.DAY_OF_MONTH)+"/" +
        (gc.get(Calendar.MONTH)+1) + "/" +
        gc.get(Calendar.YEAR) + " " +
        strhours + ":" + strmins;
    }

}
