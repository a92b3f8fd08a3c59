/*
 * Small reflection and serialization helpers: measuring an object by its serialized byte count,
 * concatenating typed arrays, and finding the outer class of a nested class by name.
 */
package au.com.melvefen.util;

import au.com.melvefen.MelveFenLog;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Array;

public class LangUtils {
   /**
    * The size includes the serialization stream header. Any failure, such as a field that cannot
    * be serialized, is logged and gives 0.
    */
   public static int getObjectSize(Object obj) {
      try {
         ByteArrayOutputStream os = new ByteArrayOutputStream();
         ObjectOutputStream objectOutputStream = new ObjectOutputStream(os);
         objectOutputStream.writeObject(obj);
         return os.toByteArray().length;
      }
      catch(Exception e) {
         MelveFenLog.LOG.error("Error calculating object tree size", e);
      }
      return 0;
   }
   
   public static <T> T[] joinArrays(T[] a1, T[] a2, Class<T> clazz) {
      final int length1 = a1.length;
      final int length2 = a2.length;

      // Array.newInstance gives the result the runtime component type clazz. The elements of a1
      // come first, then those of a2.
      T[] c = (T[]) Array.newInstance(clazz, length1 + length2);
      System.arraycopy(a1, 0, c, 0, length1);
      System.arraycopy(a2, 0, c, length1, length2);

      return c;
   }


   /**
    * If clazz is an inner class, this method returns the base class
    * otherwise it returns null
    *
    * @param clazz
    * @return the declaring class
    */
   public static Class getDeclaringClass(Class clazz) {
      String className = clazz.getName();
      // Cuts at the first '$', so a.B$C$D gives a.B, the top-level class. A failure to load it
      // becomes a RuntimeException.
      int index = className.indexOf( "$" );
      if ( index  == -1 ) return null;
      String declaringClassName = className.substring( 0, index );
      Class declaringClass;
      try {
         declaringClass = Class.forName( declaringClassName );
      } catch ( ClassNotFoundException e ) {
         throw new RuntimeException( "Cannot load class "+declaringClassName );
      }
      return declaringClass;
   }
}
