package au.com.melvefen.util;

import java.util.Date;

/**
 * Provides an interface for getting start and end dates for a range.
 * <P>
 */
public interface DateRange {

    /**
     * Nothing here requires start to precede end or either to be non-null.
     */
    public Date getStart();

    public Date getEnd();

}
