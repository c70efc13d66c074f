package io.feedback;

/**
 * Feedback that cannot be sent as typed, such as a malformed e-mail address.
 */
public class ValidationException extends Exception {

    public ValidationException(String message) {
        super(message);
    }
}
