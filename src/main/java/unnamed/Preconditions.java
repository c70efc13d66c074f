package unnamed;

/**
 * Both checks throw IllegalStateException, checkNotNull included, and use the message as given
 * without formatting.
 */
public class Preconditions {

  /**
   * Ensures that the given expression is {@code true}.
   *
   * @throws IllegalStateException with the given message if the expression is false
   */
  public static void checkState(boolean expression, String errorMessageTemplate) {
    if (!expression) {
      throw new IllegalStateException(errorMessageTemplate);
    }
  }

  /**
   * Ensures that the given reference is not {@code null}.
   *
   * @param arg     an object reference
   * @param message the name used in the exception message if the check fails
   * @throws IllegalStateException if {@code arg} is null
   */
  public static void checkNotNull(Object arg, String message) {
    if (arg == null) {
      // Example: the message "listener" gives "listener is null".
      throw new IllegalStateException(message + " is null");
    }
  }
}
