package au.com.melvefen.payattable.core.util;

public interface Updateable {

    /**
     * Lifecycle event for handling updates when async call fails.
     */
    void updateFailure(Class<?> resultClazz, Object context);

    /**
     * Lifecycle event for handling updates when async call succeeds.
     */
    void updateSuccess(Class<?> resultClazz, Object context);
}
