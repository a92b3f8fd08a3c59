/*
 * Declares an empty final class with no members or behaviour.
 */
package au.com.melvefen.payattable.core.util;

public final /* synthetic */ class PriceCalculator$$ExternalSyntheticBackportWithForwarding0 {
}
