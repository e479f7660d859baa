package com.lc.stl.exception;

/**
 * A response that could not be parsed; callbacks report it as a network error.
 */
public class NetworkResultParserException extends LfException {
    public NetworkResultParserException() {
    }

    public NetworkResultParserException(String message) {
        super(message);
    }

    public NetworkResultParserException(String message, Throwable cause) {
        super(message, cause);
    }
}
