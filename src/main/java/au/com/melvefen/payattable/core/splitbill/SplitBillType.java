/*
 * Ways a bill can be split; StateManager starts with SPLIT_BY_AMOUNT.
 */
package au.com.melvefen.payattable.core.splitbill;

public enum SplitBillType {
    SPLIT_BY_AMOUNT,
    SPLIT_BY_ITEM,
    SPLIT_BY_PERCENTAGE,
    SPLIT_BY_PATRONS
}
