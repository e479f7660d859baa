package com.mm.lc.oss;

/**
 * An upload that failed on this side: the file couldn't be sent or no answer came.
 */
public class ClientException extends Exception {

    public ClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
