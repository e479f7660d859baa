package com.lc.stl.exception;

/**
 * Base of the framework's own failures; LfCallback reports it as an "other" error.
 */
public class LfException extends Exception {
    public LfException() {
    }

    public LfException(String message) {
        super(message);
    }

    public LfException(String message, Throwable cause) {
        super(message, cause);
    }
}
