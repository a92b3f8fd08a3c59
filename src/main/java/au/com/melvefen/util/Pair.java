/*
 * Mutable key-value pair usable as a Map.Entry, whose identity is its key alone.
 */
package au.com.melvefen.util;

import java.io.Serializable;
import java.util.Map;

public class Pair<K,V> implements Map.Entry<K, V>, Serializable {

   public K key;
   public V value;

   public Pair() {
   }

   public Pair(K key, V value) {
      this.key = key;
      this.value = value;
   }

   @Override
   public String toString() {
      return key + " - " + value;
   }

   @Override
   public boolean equals(Object o) {
      // Values are not compared, so ("a", 1) equals ("a", 2). hashCode also uses only the key,
      // which keeps the two consistent.
      if (o instanceof Pair) {
         Pair p = (Pair) o;
         if (key != null) {
            return key.equals(p.key);
         }
         else {
            return p.key == null;
         }
      }
      return false;
   }

   @Override
   public int hashCode() {
      if (key != null) {
         return key.hashCode();
      }
      return -1;
   }

   @Override
   public K getKey() {
      return key;
   }

   @Override
   public V getValue() {
      return value;
   }

   public V getVal() {
      return value;
   }

   public void setVal(V value) {
      this.value = value;
   }

   /**
    * Changing the key of a Pair already held in a hash set or map changes its hash.
    */
   public void setKey(K key) {
      this.key = key;
   }

   @Override
   public V setValue(V value) {
      // Returns the previous value, as Map.Entry requires. setVal replaces the value without
      // returning the old one.
      V temp = this.value;
      this.value = value;
      return temp;
   }

   public static <P, T> Pair<P, T> make(P t1, T t2) {
      return new Pair<P, T>(t1, t2);
   }
}
