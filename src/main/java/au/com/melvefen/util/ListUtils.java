package au.com.melvefen.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 *
 * Miscellaneous tools to help with using Lists. All static.
 *
 */
public class ListUtils {

   private ListUtils() {
      // private to prevent instantiation.
   }

   /**
    * Similar to StringUtil.mergeWithSeparator(). Takes a list of type T and
    * calls toString on each one, concat it with separator. Null items are
    * skipped; does not mutate the list.
    */
   public static final <T> String listToString(final List<T> list, final String separator) {
      // Null items are skipped. A null list throws NullPointerException.
      List<String> strings = new ArrayList<String>();
      for (T item : list) {
         if (item != null) {
            strings.add(item.toString());
         }
      }
      return StringUtils.mergeWithSeparator(strings, separator);
   }

   /**
    * Very often it is necessary to add an object to a list by index, but at the same time might not
    * know whether that index is out of bounds. This method guarantees, for any list and any
    * index and any object, that that object can be added to the list without error.
    *
    * @param newObject The item to add to a list
    * @param list The list to add it to
    * @param index The proposed index of the object to insert into the list.
    * @param <T>  Type of object to insert.
    */
   public static final <T> void safelyAddToList(T newObject, List<T> list, int index) {
      // Any index out of range, including -1, appends to the end, as does index == size.
      if (index < 0 || index >= list.size()) {
         list.add(newObject);
      }
      else {
         list.add(index, newObject);
      }
   }

   public static final <T> void safelyAddBefore(T newObject, List<T> list, T before) {
      // indexOf returns -1 when before is absent, so newObject is appended. With duplicates it
      // goes before the first match.
      int index = list.indexOf(before);
      safelyAddToList(newObject, list, index);
   }

   /**
    * Returns a mutable ArrayList, so callers may add or remove items.
    */
   public static <T> List<T> listOf(T... t) {
      List<T> list = new ArrayList<T>();
      Collections.addAll(list, t);
      return list;
   }
}
