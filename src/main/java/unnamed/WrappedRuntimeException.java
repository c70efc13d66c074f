package unnamed;

/**
 * Wraps an unexpected exception thrown by code that is not part of Glide.
 */
public final class WrappedRuntimeException extends RuntimeException {

  /**
   * Fixed so serialized instances stay compatible when the class changes.
   */
  public static final long serialVersionUID = -7530898992688511851L;

  public WrappedRuntimeException(Throwable cause) {
    super("Unexpected exception thrown by non-Glide code", cause);
  }
}
