package au.com.melvefen.payattable.payflow.common;

import au.com.melvefen.payattable.core.util.Updateable;

/**
 * A variant of the {@link Updateable} interface that does nothing.
 * Use in-place of a null Updateable to avoid NullPointerException during failure/success callbacks
 */
public class DoNothingUpdateable implements Updateable {

    /**
     * Both callbacks discard their data, so a caller using this gets no signal of success or
     * failure.
     */
    @Override
    public void updateSuccess(Class<?> caller, Object data) {
        // Do nothing!
    }

    @Override
    public void updateFailure(Class<?> caller, Object data) {
        // Do nothing!
    }
}
