package au.com.melvefen.payattable.core.setup;

/**
 * Outcome of a ServerMate ping: whether it succeeded and the message shown to the user.
 */
public class PingReturnObject {

    private final boolean success;
    private final String message;

    public PingReturnObject(boolean success, String message) {
        this.success = success;
        this.message = message;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return message;
    }
}
