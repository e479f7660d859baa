package com.lc.stl.exception;

/**
 * A request that succeeded but brought no data.
 */
public class EmptyException extends LfException {
    public EmptyException() {
    }

    public EmptyException(String message) {
        super(message);
    }
}
