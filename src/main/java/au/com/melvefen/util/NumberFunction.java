/*
 * Binary numeric operations as interchangeable objects. Each nested class combines two Numbers
 * through their doubleValue into a double, and its toString gives a display label for the
 * operation.
 */
package au.com.melvefen.util;

/**
 * Represents a function applied to two numbers that returns a number
 *
 */
public interface NumberFunction<T extends Number> {
   /**
    * Arguments are read with doubleValue, so mixed Number subtypes can be combined.
    */
   public double doFunction(T t1, T t2);

   public static class AddFunction<T extends Number> implements NumberFunction<T> {
      @Override
      public double doFunction(T t1, T t2) {
         return t1.doubleValue() + t2.doubleValue();
      }

      @Override
      public String toString() {
         return "Add";
      }

   }

   public static class SubtractFunction<T extends Number> implements NumberFunction<T> {
      @Override
      public double doFunction(T t1, T t2) {
         return t1.doubleValue() - t2.doubleValue();
      }

      @Override
      public String toString() {
         return "Subtract";
      }

   }

   public static class MultiplyFunction<T extends Number> implements NumberFunction<T> {
      @Override
      public double doFunction(T t1, T t2) {
         return t1.doubleValue() * t2.doubleValue();
      }

      @Override
      public String toString() {
         return "Multiply";
      }

   }

   public static class DivideFunction<T extends Number> implements NumberFunction<T> {
      @Override
      public double doFunction(T t1, T t2) {
         // A zero divisor, including -0.0, returns t1 unchanged, so (5, 0) gives 5.0 rather than
         // Infinity.
         if(t2.doubleValue() == 0d) {
            return t1.doubleValue();
         }
         else {
            return t1.doubleValue() / t2.doubleValue();
         }
      }

      @Override
      public String toString() {
         return "Divide";
      }

   }
   
   public static class SetFunction<T extends Number> implements NumberFunction<T> {
      @Override
      public double doFunction(T t1, T t2) {
         // t1 is ignored: (3, 7) gives 7.0, replacing the first value with the second.
         return t2.doubleValue();
      }

      @Override
      public String toString() {
         return "Set";
      }

   }


}
