package au.com.melvefen.util;

/**
 * Can calculate a "reverse" offset on comparable types.
 * An example might be hours, with index 0 => the latest hour reversed w 23
 * 
 *
 */
public interface OffsetFunction<T extends Comparable<T>> {

   /**
    * Nothing here requires calcReverseOffset to invert calcOffset.
    */
   public T calcOffset(T val);
   public T calcReverseOffset(T val);
}
