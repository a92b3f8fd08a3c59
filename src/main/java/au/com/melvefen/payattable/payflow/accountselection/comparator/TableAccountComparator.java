/*
 * Orders table accounts first by area, which is the label text before its last space, then by
 * integer table number within the same area. Null accounts sort last, and the area comparison
 * result is reduced to -1, 0 or 1.
 */
package au.com.melvefen.payattable.payflow.accountselection.comparator;

import au.com.jaltavo.xmlintegration.payattable.PaTAccount;

import java.util.Comparator;

public class TableAccountComparator implements Comparator<PaTAccount> {

    @Override
    public int compare(PaTAccount account1, PaTAccount account2) {
        if (account1 == null && account2 == null) return 0;
        else if (account1 == null) return 1;
        else if (account2 == null) return -1;

        // For example, "Main Bar 12" gives area "Main Bar"; a label with no space, or a null
        // label, gives an empty area, which sorts ahead of every non-empty area.
        String area1 = getArea(account1.getLabel());
        String area2 = getArea(account2.getLabel());

        // Area comparison is case-sensitive, unlike the bar tab ordering.
        if (area1.compareTo(area2) == 0) {
            Integer table1 = getNumber(account1.getTableNumber());
            Integer table2 = getNumber(account2.getTableNumber());
            // Within an area, a table number that is not an integer sorts ahead of numbered
            // tables, and two such tables are equal.
            if (table1 == null && table2 == null) return 0;
            else if (table1 == null) return -1;
            else if (table2 == null) return 1;
            else return table1.compareTo(table2);
        }

        int result = area1.compareTo(area2);
        return result == 0 ? result : (result > 0 ? 1 : -1);
    }

    private String getArea(String label) {
        try {
            return label.substring(0, label.lastIndexOf(" "));
        } catch (Exception e) {
            return "";
        }
    }

    private Integer getNumber(String tableNumber) {
        try {
            // Null or non-integer text such as "12A" makes valueOf throw, so the method returns
            // null.
            return Integer.valueOf(tableNumber);
        } catch (Exception e) {
            return null;
        }
    }
}
