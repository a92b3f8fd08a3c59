package au.com.melvefen.util;

/**
 * Indicates an operation has failed. This general exception could be used to provide
 * a cause in many situations where a more specific error is useless.
 *
 */
public class OperationFailedException extends Exception {

   /**
    * <p>
    * Constructor for OperationFailedException.
    * </p>
    *
    */
   public OperationFailedException() {
      // A checked exception: every caller must catch or declare it.
      super();
   }

   /**
    * <p>
    * Constructor for OperationFailedException.
    * </p>
    *
    * @param message a {@link java.lang.String} object.
    */
   public OperationFailedException(String message) {
      super(message);
   }

   /**
    * <p>
    * Constructor for OperationFailedException.
    * </p>
    *
    * @param cause a {@link java.lang.Throwable} object.
    */
   public OperationFailedException(Throwable cause) {
      // Throwable sets the message to cause.toString(), so the underlying error shows in logs.
      super(cause);
   }

   /**
    * <p>
    * Constructor for OperationFailedException.
    * </p>
    *
    * @param message a {@link java.lang.String} object.
    * @param cause a {@link java.lang.Throwable} object.
    */
   public OperationFailedException(String message, Throwable cause) {
      super(message, cause);
   }
}
