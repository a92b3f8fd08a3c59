/*
 * Orders rows given as Object arrays by the cell at one column. Cells compare numerically when
 * both parse as doubles and by natural order otherwise, with null rows and null cells placed last.
 */
package au.com.melvefen.util;

import java.io.Serializable;
import java.util.Comparator;

public class IndexSorter implements Comparator, Serializable {

   private int columnIndex;

   public IndexSorter(int columnIndex) {
      this.columnIndex = columnIndex;
   }

   @Override
   public int compare(Object a, Object b) {
      // Null rows sort after non-null rows, and two nulls are equal.
      if (a == null) {
         if (b == null) {
            return 0;
         }
         else {
            return 1;
         }
      }
      else if (b == null) {
         return -1;
      }

      // Each non-null argument must be an Object array whose cell at columnIndex is Comparable or
      // null.
      Comparable ca = (Comparable)(((Object[])a)[columnIndex]);
      Comparable cb = (Comparable)(((Object[])b)[columnIndex]);
      try {
         // Parsing toString makes "10" sort after "9". A null cell throws here and reaches the
         // fallback below.
         double aVal = Double.valueOf(ca.toString()).doubleValue();
         double bVal = Double.valueOf(cb.toString()).doubleValue();
         return compareValues(aVal, bVal);
      }
      catch(RuntimeException e) {
         //so it doesn't look like numbers- try comparing the original way
         if (ca == null) {
            if (cb == null) {
               return 0;
            }
            return 1;
         }
         if (cb == null) {
            return -1;
         }
         return ca.compareTo(cb);
      }
   }
   
   /**
    * Integer or Long arguments are widened to Double so that both sides have the same type for
    * compareTo.
    */
   private int compareValues(Comparable a, Comparable b) {
      Comparable x, y;
      if(a instanceof Integer){
         x = new Double(((Integer)a).intValue());
      }
      else if(a instanceof Long){
         x = new Double(((Long)a).longValue());
      }
      else {
         x = a;
      }
      
      if(b instanceof Integer){
         y = new Double(((Integer)b).intValue());
      }
      else if(b instanceof Long){
         y = new Double(((Long)b).longValue());
      }
      else {
         y = b;
      }
      
      return x.compareTo(y);
   }

}
