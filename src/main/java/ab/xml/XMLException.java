package ab.xml;

/**
 * Signals that an XML document could not be written (or read).
 */
public class XMLException extends Exception {

  /**
   * Constructs an exception with a detail message and the exception that caused it.
   *
   * @param message Detail message.
   * @param cause Cause of this exception.
   */
  public XMLException(final String message, final Throwable cause) {
    super(message, cause);
  }

  /**
   * Constructs an exception for the exception that caused it.
   *
   * @param cause Cause of this exception.
   */
  public XMLException(final Throwable cause) {
    // Throwable takes the detail message from cause.toString(), or leaves it null when the cause
    // is null.
    super(cause);
  }
}
