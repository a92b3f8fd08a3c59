package au.com.melvefen.util;

import au.com.melvefen.units.SalesQuantity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

import melvefen.MelveFen;

/**
 * A wrapper class for working with monies, i.e.
 * money but not foreign denominations.
 * <p>
 * Under the hood, it keeps both the original and the rounded double.
 *
 */
@SuppressWarnings("serial")
public class Price extends Number implements Comparable<Price>, Serializable, Cloneable {

   /** The value rounded by roundAmount */
   private final double value;
   
   /** Cached result of toString() */
   private transient String toStringValue;

   /** The amount to round by. NOT a field of the *class*; each Price can have a different value. */
   private final double roundAmount;

   /** Rounding amount expressed to 2 decimal places. */
   public static final double ONE_CENT_ROUND_AMOUNT = 0.01;

   /** Rounding amount expressed to 4 decimal places. */
   public static final double FOUR_CENT_ROUND_AMOUNT = 0.0001;

   /** Rounding amount expressed to 5 decimal places. */
   public static final double FIVE_DECIMAL_ROUND_AMOUNT = 0.00001;

   /**
    * The unrounded input, kept so the rounding adjustment and the raw value can be reported later.
    */
   private final double origRawValue;

   /**
    * One per thread because DecimalFormat is not thread-safe. It is created on first use in
    * toString(boolean).
    */
   private static ThreadLocal<NumberFormat> format = new ThreadLocal<NumberFormat>();

   /**
    * Static and replaceable through setDollarSign, so it affects formatting and parsing for every
    * Price.
    */
   private static String DOLLAR_SIGN = "$";

   /**
    * A millionth rounding keeps near-full precision in sums that start from ZERO.
    */
   public static final Price ZERO = new Price(0, 0.000001);

   /**
    * roundAmount 0 means no rounding, so results of arithmetic on this are never rounded.
    */
   public static final Price ZERO_NO_ROUND = new Price(0, 0);

   /* Rounded to one cent */
   public static final Price ZERO_DOLLAR = new Price(0, ONE_CENT_ROUND_AMOUNT);

   /** Most common rounding is default rounding for an object.**/
   public static double DEFAULT_ROUND_AMOUNT = 0.05;

   /** Represents the total abs value of difference allowing two prices to be "close enough" to represent same thing. */
   public static final double EQUIVALENT_THRESHOLD = (DEFAULT_ROUND_AMOUNT/2);


   /**
    * Creates a new Price with the default rounding amount.
    *
    * @param amt The amount to store.
    */
   public Price(double amt) {
      // Reads DEFAULT_ROUND_AMOUNT at construction, so setDefaultRounding affects only Prices
      // created afterwards.
      this(amt, DEFAULT_ROUND_AMOUNT);
   }

   /**
    * Creates a new Price with the default rounding amount.
    *
    * @param amt The amount to store. Will be rounded by DEFAULT_ROUND_AMOUNT
    * @see Price#Price(double)
    */
   public Price(Number amt) {
      this(amt.doubleValue());
   }

   /**
    * Returns a Price representation of given number.
    *
    * @param n     The double that contains the precise monetary amount.
    * @param round The amount to round by. Will be used for
    * generating the STRING representation of the Price as well as arithmetic operations.
    * Accurate and equal prices participating in arithmetic ops should have the same
    * round amount. This is important to get right as under/over rounding can affect downstream logic.
    */
   public Price(Number n, double round) {
      this(n.doubleValue(), round);
   }

   /**
    * Returns a Price representation of given double.
    *
    * @param val   The double that contains the precise monetary amount.
    * @param round The amount to round by. Will be used for
    * generating the STRING representation of the Price as well as arithmetic operations.
    * Accurate and equal prices participating in arithmetic ops should have the same
    * round amount. This is important to get right as under/over rounding can affect downstream logic.
    */
   public Price(double val, double round) {
      // NaN is rejected because it would compare unequal to everything. Infinities are not
      // rejected here.
      if (Double.isNaN(val)) {
         throw new IllegalArgumentException("Cannot create price from NaN");
      }

      this.origRawValue = val;

      roundAmount = round;
      // With the 0.05 default, 1.23 is stored as 1.25 while origRawValue keeps 1.23.
      this.value = MathsUtils.roundDouble(val, roundAmount);
   }

   /** 
    * Returns a Price representation of given string.
    * @param s The string that contains a valid dollar amount.
    * 1 cent rounding.
    */
   public Price(String s) {
      // Text defaults to one-cent rounding, unlike the numeric constructors, which use
      // DEFAULT_ROUND_AMOUNT.
      this(s, ONE_CENT_ROUND_AMOUNT);
   }

   /**
    * Returns a Price representation of given string.
    *
    * @param s     The string that contains a valid dollar amount.
    * @param round The amount to round by. Will be used for
    * generating the STRING representation of the Price as well as arithmetic operations.
    * Accurate and equal prices participating in arithmetic ops should have the same
    * round amount. This is important to get right as under/over rounding can affect downstream logic.
    */
   public Price(String s, double round) {
      if (s == null) {
         throw new NumberFormatException("null");
      }
      String str = s.trim();
      if (str.length() == 0) {
         throw new NumberFormatException(s);
      }
      // Only a leading symbol, or a minus and then a symbol, is stripped. Text such as "1,000"
      // throws NumberFormatException from parseDouble.
      if (str.charAt(0) == '$') {
         str = str.substring(1);
      }
      else if (str.startsWith("-$")) {
         str = "-" + str.substring(2);
      }
      else if (str.startsWith(DOLLAR_SIGN)) {
         str = str.substring(DOLLAR_SIGN.length());
      }
      else if (str.startsWith("-" + DOLLAR_SIGN)) {
         str = "-" + str.substring(1 + DOLLAR_SIGN.length());
      }
      
      double parseVal = Double.parseDouble(str);
      origRawValue = parseVal;
      this.roundAmount = round;
      this.value = MathsUtils.roundDouble(parseVal, roundAmount);
   }

   /**
    * Gets the rounding amount for this price. May have been set through constructor or default.
    *
    * @return
    */
   public double getRoundAmount() {
      return roundAmount;
   }

   /**
    * Gets the price, in whole cents.
    * i.e. for $1.40 it will return 140
    *
    * @return
    */
   public int getNumCents() {
      // Rounds to cents first, then adds or subtracts 0.5 before truncating, to absorb float
      // error: 1.40 * 100 is 139.99999999999997, and +0.5 truncates to 140.
      double rounded = MathsUtils.roundDoubleToDecPlaces(value, 2);
      
      // Magnitudes under half a cent report 0 cents.
      if (isZero()){
         return 0;
      }
      else if (value < 0) {
         return (int) (rounded * 100 - 0.5);
      }
      else if (value > 0) {
         return (int) (rounded * 100 + 0.5);
      }
      else {
         // Actually this should be impossible
         throw new IllegalStateException("Non zero price was neither less than zero nor greater than zero... wtf? " + value);
      }
   }

   /** 
    * @{inheritDocs}
    */
   public double doubleValue() {
      return value;
   }

   /** 
    * @{inheritDocs}
    */
   @Override public float floatValue() {
      return (float) value;
   }

   /** 
    * @{inheritDocs}
    */
   @Override public int intValue() {
      // The cast truncates toward zero: -1.75 gives -1.
      return (int) value;
   }

   /** 
    * @{inheritDocs}
    */
   @Override public long longValue() {
      return (long) value;
   }

   /**
    * Creates a string representation of this number. Guaranteed to
    * be 2 decimal places. If the number is < 0.0, a leading '-' will
    * be added.
    * Decimals is fixed at 2. This is because this is for economic values.
    *
    * @param withDollarSign if true, then prepend the '$' to the string.
    * @return The amount rounded to 2 decimal places and formatted.
    */
   public String toString(boolean withDollarSign) {
      String str;
      
      /*
       * This check is to handle 'scientific notation',
       * which can happen with very very large or very very small (a.k.a 'close to zero') numbers
       */
      double rounded = Math.abs(MathsUtils.roundDoubleToDecPlaces(value, 2));
      // Double.toString uses scientific notation at 1e7 and above and below 0.001 (1.0E7), so
      // those values go through "0.00" instead. The absolute value is formatted here, and the sign
      // is added later.
      if (rounded >= 1e7 || rounded < 0.001) {
         if (format.get() == null) {
            format.set(new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.ROOT)));
         }
         str = format.get().format(rounded);
      }
      else {
         str = String.valueOf(rounded);
      }

      // Pad out out, ensure 2 decimal places always.
      int dotIndex = str.indexOf('.');
      // Pads or cuts to exactly two decimals: "1.5" becomes "1.50", and "1.239" becomes "1.23"
      // (truncated, not rounded).
      if (dotIndex == -1) {
         // Integer value. Add '.00'
         str += ".00";
      }
      else if (dotIndex == str.length() - 1) {
         // Decimal point at the end. Add '00'
         str += "00";
      }
      else if (dotIndex == str.length() - 2) {
         // One decimal place. Add 1 zero.
         str += "0";
      }
      else if (dotIndex < str.length() - 3) {
         // More than 2 decimal places. Truncate to 2.
         str = str.substring(0, dotIndex + 3);
      }

      if (withDollarSign) {
         str = DOLLAR_SIGN + str;
      }

      if (value < 0) {
         str = "-" + str;
      }

      // A negative value that shows as zero cents with the symbol prints without the minus sign.
      if (str.equals("-" + DOLLAR_SIGN + "0.00")) {
         str = DOLLAR_SIGN + "0.00";
      }

      return str;
   }

   /**
    * Creates a string representation of this number. Guaranteed to
    * be 2 decimal places. If the number is < 0.0, a leading '-' will
    * be added.
    * String is like '$0.00'
    *
    * @return The amount rounded to 2 decimal places and formatted.
    */
   @Override
   public String toString() {
      // Built once, then reused. The field is transient, so it is rebuilt after deserialization.
      // The cached string keeps the symbol in force at the first call.
      if(toStringValue == null) {
         toStringValue = toString(true);
      }
      
      return toStringValue;
   }

   /** 
    * @{inheritDocs}
    */
   @Override
   public boolean equals(Object o) {
      if (o instanceof Price) {
         Price p = (Price) o;
         // Equality is by whole cents, not by the exact value or roundAmount: 1.004 and 1.00 are
         // equal.
         return p.getNumCents() == getNumCents();
      }

      return super.equals(o);
   }


   /**
    * Returns true if the abs value difference of both rounded amounts is at most EQUIVALENT_THRESHOLD.
    *
    * @param p Price to compare.
    * @return True if the value of the prices is approximately equal.
    */
   public boolean approximatelyEquals(Price p) {
      // EQUIVALENT_THRESHOLD is half the default rounding amount at class load (0.025), whatever
      // is set later. A null argument gives false.
      return (p != null && Math.abs(p.doubleValue() - this.value) <= EQUIVALENT_THRESHOLD);
   }

   public boolean greaterThan(Object o) {
      // A non-Price argument throws ClassCastException, and null throws NullPointerException.
      return this.compareTo((Price)o) > 0;
   }

   public boolean lessThan(Object o) {
      return this.compareTo((Price)o) < 0;
   }

   /** 
    * @{inheritDocs}
    */
   @Override public int hashCode() {
      return getNumCents();
   }

   /**
    * Adds the given price.
    *
    * @param toAdd The amount to add.
    * @return The total amount.
    */
   public Price add(Price toAdd) {
      if (toAdd != null) {
         // The result uses this price's roundAmount, not the argument's. A null argument returns
         // this unchanged.
         return new Price(this.value + toAdd.value, roundAmount);
      }
      else {
         return this;
      }
   }

   /**
    * Subtracts the given price.
    *
    * @param toSubtract The amount to subtract.
    * @return The total amount.
    */
   public Price subtract(Price toSubtract) {
      if (toSubtract != null) {
         return new Price(this.value - toSubtract.value, roundAmount);
      }
      else {
         return this;
      }
   }

   /**
    * Multiplies the given price.
    *
    * @param toMultiply The amount to multiply.
    * @return The total amount.
    */
   public Price multiply(Price toMultiply) {
      if (toMultiply != null) {
         // Uses the argument's rounded value, not its raw value.
         return new Price(this.value * toMultiply.value, roundAmount);
      }
      else {
         return this;
      }
   }

   /**
    * Multiplies the given price.
    *
    * @param toMultiply The amount to multiply.
    * @return The total amount.
    */
   public Price multiply(Number toMultiply) {
      return this.multiply(toMultiply.doubleValue());
   }

   public Price multiply(SalesQuantity q) {
      return (this.multiply(q.getValue()));
   }

   /**
    * Multiplies the given price.
    *
    * @param toMultiply The amount to multiply.
    * @return The total amount.
    */
   public Price multiply(int toMultiply) {
      return new Price(this.value * toMultiply, roundAmount);
   }

   public Price multiply(double toMultiply) {
      return new Price(this.value * toMultiply, roundAmount);
   }

   /**
    * Divide a this price by the given price.
    * <p>
    * CAUTION- Division by zero is ignored, original value returned. Vaguely debatable but avoids exceptions.
    * Don't call with zero! You'll buy something for free. Or sell something for free.
    *
    * @param toDivide The amount to divide by.
    * @return The total amount.
    */
   public Price divide(Price toDivide) {
      if ((toDivide != null) && (!toDivide.isZero())) {
         // isZero means a divisor under half a cent is treated as zero, and this is returned.
         return new Price(this.value / toDivide.value, roundAmount);
      }
      else {
         // Caution- Division by zero is ignored, original value returned. Cautiously debatable.
         return this;
      }
   }

   /**
    * Divide a this price by the given Number.
    * <p>
    * CAUTION- Division by zero is ignored, original value returned. Vaguely debatable but avoids exceptions.
    * Don't call with zero! You'll buy something for free. Or sell something for free.
    *
    * @param toDivide The amount to divide by.
    * @return The total amount.
    */
   public Price divide(Number toDivide) {
      if (toDivide != null && toDivide.doubleValue() != 0) {
         // BigDecimal.valueOf uses the double's shortest decimal text, so 0.1 stays 0.1. The
         // quotient keeps 20 places before Price rounds it to roundAmount.
         BigDecimal divisor = BigDecimal.valueOf(toDivide.doubleValue());
         BigDecimal result = BigDecimal.valueOf(this.value);
         result = result.divide(divisor, 20, RoundingMode.HALF_EVEN);
         return new Price(result, roundAmount);
      }
      else {
         // Caution- Division by zero is ignored, original value returned. Cautiously debatable.
         return this;
      }
   }

   /**
    * Divide a this price by the given int amount.
    * <p>
    * CAUTION- Division by zero is ignored, original value returned. Vaguely debatable but avoids exceptions.
    * Don't call with zero! You'll buy something for free. Or sell something for free.
    *
    * @param toDivide The amount to divide by.
    * @return The total amount.
    */
   public Price divide(int toDivide) {
      if (toDivide != 0) {
         return new Price(this.value / toDivide, roundAmount);
      }
      else {
         // Caution- Division by zero is ignored, original value returned. Cautiously debatable.
         return this;
      }
   }

   public int compareTo(Price p) {
      // Compares rounded values. p must not be null.
      if (this.value > p.value) {
         return 1;
      }
      else if (this.value < p.value) {
         return -1;
      }
      return 0;
   }

   /**
    * Determines if abs of value of this price is less than half a cent.
    *
    * @return True if zero.
    */
   public boolean isZero() {
      // 0.004 counts as zero, 0.005 does not.
      final double penny_half = 0.005;
      return Math.abs(doubleValue()) - penny_half < 0;
   }

   /**
    * Returns a price object given a string.
    *
    * @param str String to parse.
    * @return The price rounded to one cent.
    */
   public static Price parsePrice(String str) {
      return new Price(str, ONE_CENT_ROUND_AMOUNT);
   }

   /**
    * Returns a price object given a string.
    *
    * @param str   String to parse.
    * @param round The amount to round by.
    * @return Price with the requested amount for rounding.
    */
   public static Price parsePrice(String str, double round) {
      return new Price(str, round);
   }

   /**
    * Sets the string representation for this class. For example '$' or '€'.
    *
    * @param s
    */
   public static void setDollarSign(String s) {
      if(s!=null) {
         DOLLAR_SIGN = s;
      }
   }

   public static void setDefaultRounding(Double d) {
      if (d != null) {
         // Only values strictly between 0 and 1 are accepted. Others are ignored silently.
         if (d > 0.0 && d < 1) {
            Price.DEFAULT_ROUND_AMOUNT = d;
         }
      }
   }

   public Price abs() {
      return new Price(Math.abs(value), roundAmount);
   }

   /**
    * Return the price multiplied by -1.
    *
    * @return
    */
   public Price negate() {
      return new Price(this.value*-1d, roundAmount);
   }

   public BigDecimal toBigDecimal() {
      try {
         // Parsed from the two-decimal text without a symbol, so the result has scale 2 and is cut
         // to cents as in toString.
         return new BigDecimal(toString(false));
      } catch (NumberFormatException nfe) {
         MelveFen.LOG.error("Could not format " + toString(false) + " as BigDecimal", nfe );
         throw nfe;
      }
   }

   public Price getAppliedRoundingAmt(){
      // Rounded minus raw: a raw 1.23 rounded at 0.05 gives 1.25 - 1.23 = +0.02. The result is
      // positive when rounding went up.
      double diff = doubleValue() - origRawValue;

      return new Price(diff,ONE_CENT_ROUND_AMOUNT);
   }

   public Price getRawValueToOneCent(){
      // The unrounded input to one cent, whatever this price's roundAmount is.
      return new Price(origRawValue,ONE_CENT_ROUND_AMOUNT);
   }

   public double getOriginalRawValue(){
      return this.origRawValue;
   }
}
