/*
 * Pairs a type check with the action that retries that object.
 */
package au.com.melvefen.payattable.core.redundancy.worker;

public interface RetryWorker {
    boolean canPerform(Object object);
    void execute(Object object);
}
