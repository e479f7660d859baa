package com.mm.lc.oss;

/**
 * An upload that the storage server refused: its HTTP status and the body it answered with.
 */
public class ServiceException extends Exception {
    private final int statusCode;
    private final String rawMessage;

    public ServiceException(int statusCode, String rawMessage) {
        super("storage server answered " + statusCode + ": " + rawMessage);
        this.statusCode = statusCode;
        this.rawMessage = rawMessage;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getRawMessage() {
        return rawMessage;
    }
}
