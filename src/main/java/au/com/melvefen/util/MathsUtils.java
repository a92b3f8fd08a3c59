package au.com.melvefen.util;

/**
 * This class is a wrapper for various maths operations.
 *
 */
public final class MathsUtils {

   /**
    * An absolute tolerance used by every approx comparison, whatever the size of the operands.
    */
   private static final double APPROX_ZERO = 0.000000001;

   private MathsUtils() {
   }
   
   /**
    * Gets a percentage of the value, useful for thinking about minimises etc.
    * Is an integer operator.
    * @param value
    * @param percentage
    * @return
    */
   public static int getPercentageOf(int value, int percentage) {
      // Integer division truncates toward zero: 199 at 50% gives 99. value * percentage must fit
      // in an int.
      return (value * percentage) / 100;
   }


   /**
    * Returns true if a is equal to b sort
    * of. Uses MathsUtils.APPROX_ZERO as the
    * delta value.
    *
    * @param a Param to compare
    * @param b Other param to compare
    * @return true if equal.
    */
   public static boolean approxEquals(double a, double b) {
      return Math.abs(a - b) <= APPROX_ZERO;
   }

   public static boolean approxGreaterThan(double a, double b) {
      // The gap must exceed the tolerance. A difference of exactly APPROX_ZERO is not "greater".
      return (a - b) > APPROX_ZERO;
   }

   public static boolean approxGreaterThanEquals(double a, double b) {
      return (a - b) >= -APPROX_ZERO;
   }

   public static boolean approxLessThan(double a, double b) {
      return (a - b) <= -APPROX_ZERO;
   }

   public static boolean approxLessThanEquals(double a, double b) {
      return (a - b) <= APPROX_ZERO;
   }


   /**
    * Round a double to certain round amount. You may wish a double value because this is for actual
    * monetary values - i.e. it can be greater than 0.0 and less than 1.0.
    * <p>
    * Note that as with BigDecimal, it is only approximate. It is therefore best to use this sparsely.
    *
    * @param value          The double (monetary amount) to round.
    * @param roundingAmount The rounding amount, i.e. value such as 0.50000 or
    * @return The value rounded to the nearest roundingAmount.
    */
   public static double roundDouble(double value, double roundingAmount) {
      // A rounding amount of 0 means no rounding and avoids dividing by zero below.
      if (roundingAmount == 0.0) {
         return value;
      }
      // Rounding is applied to the magnitude and the sign restored afterwards, so halves round
      // away from zero on both sides. With 0.05, 1.23 becomes 24.6, which rounds to 25 and gives
      // 1.25; -1.23 gives -1.25.
      double signum = Math.signum(value);
      double inverse = 1 / roundingAmount;
      double roundedUpVal = Math.abs(value * inverse);
      roundedUpVal = Math.round(roundedUpVal) / inverse;
      return roundedUpVal * signum;
   }

   /**
    * Round a double value to the given number of decimal places.
    * <p>
    * Note that as with BigDecimal, it is only approximate. It is therefore best to use this sparsely.
    *
    * @param value  The double (monetary amount) to round.
    * @param number an int >= 0.
    * @return the double, rounded to the given number of decimal places.
    */
   public static double roundDoubleToDecPlaces(double value, int number) {
      double signum = Math.signum(value);
      value = Math.abs(value);
      double raisedBy = Math.pow(10, number);
      // The *10 and /10 cancel, leaving value * 10^number: 1.2345 to 2 places gives 123.45, then
      // 123, then 1.23.
      double rounded = Math.round(value * (raisedBy * 10) / 10.0) / raisedBy;
      return rounded * signum;
   }

   /**
    * Neatens a value to the required number of decimal places
    * and then cuts off unneeded zeroes by returning an integer
    * representation.
    * @param value
    * @param decPlaces How many decimal places
    * @return A string without unneeded decimal places or zeroes.
    */
   public static String neatenDouble(double value, int decPlaces) {
      // Whole values print without decimals (3.0 gives "3"). The int cast clamps values outside
      // the int range.
      if (Math.floor(value) == value) {
         return Integer.toString((int) value);
      }
      else {
         // String.valueOf drops trailing zeros: 2.5 to 2 places gives "2.5", not "2.50".
         return String.valueOf(MathsUtils.roundDoubleToDecPlaces(value, decPlaces));
      }
   }

   /**
    * Returns true if the double supplied is a whole number. Any decimal
    * places will make it return false.
    *
    * @param value The double to test.
    * @return True if it is an integer.
    */
   public static boolean checkIsInteger(double value) {
      // NaN gives false. Infinities give true, since floor leaves them unchanged.
      if (value == Math.floor(value)) {
         return true;
      }
      else {
         return false;
      }
   }
   
   /**
    * Converts an int to String, adding leading zeroes to the length specified.
    * If the number is longer than decimalPlaces, it is not truncated.
    * @param i
    * @param decimalPlaces
    * @return
    */
   public static String toStringWithLeadingZeroes(int i, int decimalPlaces) {
      String iString = Integer.toString(i);
      // Zeros are added on the left up to decimalPlaces characters: (42, 5) gives "00042".
      if (iString.length() < decimalPlaces) {
         char[] zeros = new char[decimalPlaces - iString.length()];
         for (int a = 0; a < zeros.length; ++a) {
            zeros[a] = '0';
         }
         return new String(zeros) + iString;
      }
      else {
         return iString;
      }
   }
   
   /**
    * Shortens a long id, wrapping it to within the correct number of decimal places.
    * E.g. id = 100000010 and decimalPlaces = 4, will return '10'
    * @param id
    * @param decimalPlaces
    * @return
    */
   public static int shortenID(long id, int decimalPlaces) {
      // Keeps the last decimalPlaces digits: 100000010 with 4 gives 10. Negative ids give the
      // positive remainder: -12345 with 3 gives 345.
      int retval = (int) (id % Math.pow(10, decimalPlaces));
      retval = Math.abs(retval);
      return retval;
   }

   /**
    * Clamp a integer between given lower and upper bounds.
    *
    * @param value the integer to clamp
    * @param bound1 bound 1
    * @param bound2 bound 2
    * @return
     */
   public static int clamp(int value, int bound1, int bound2) {
      // The bounds may come in either order. After the swap, bound1 is the upper bound and bound2
      // the lower.
      if (bound2 > bound1) {
         final int temp = bound2;
         bound2 = bound1;
         bound1 = temp;
      }

      return Math.max(Math.min(value, bound1), bound2);
   }

   /**
    * Clamp a floating point number between given lower and upper bounds.
    *
    * @param value the float to clamp
    * @param bound1 bound 1
    * @param bound2 bound 2
    * @return
    */
   public static float clamp(float value, float bound1, float bound2) {
      if (bound2 > bound1) {
         final float temp = bound2;
         bound2 = bound1;
         bound1 = temp;
      }

      return Math.max(Math.min(value, bound1), bound2);
   }

   /**
    * Clamp a long between given lower and upper bounds.
    *
    * @param value the long to clamp
    * @param bound1 bound 1
    * @param bound2 bound 2
    * @return
    */
   public static long clamp(long value, long bound1, long bound2) {
      if (bound2 > bound1) {
         final long temp = bound2;
         bound2 = bound1;
         bound1 = temp;
      }

      return Math.max(Math.min(value, bound1), bound2);
   }

   /**
    * Creates a bijection from two integers in ℕ to ℕ (Cantor pairing function).
    *
    * @param k1
    * @param k2
    * @return
    */
   public static long cantorPair(int k1, int k2) {
      // (k1+k2)(k1+k2+1)/2 + k2: for (1, 2) this is 3*4/2 + 2 = 8. k1 + k2 is an int sum and must
      // fit in an int.
      int value = k1+ k2;
      int val2 = (value + 1);
      double total = value * 0.5 * (val2);
      total += k2;

      return (long) total;
   }
}
