package com.norbefen.stepcounter.tracker.processor.exception;

/**
 * Today's steps could not be read from step_db; the fetch can be tried again.
 */
public class FetchStepException extends Exception {
    public FetchStepException(Throwable cause) {
        super(cause.getMessage(), cause);
    }
}
