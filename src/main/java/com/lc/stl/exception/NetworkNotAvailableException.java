package com.lc.stl.exception;

/**
 * No network connection; callbacks report it as code 11.
 */
public class NetworkNotAvailableException extends LfException {
    public NetworkNotAvailableException() {
    }

    public NetworkNotAvailableException(String message) {
        super(message);
    }
}
