/*
 * Wraps a compression failure with its key, which LCCompress sets to the source path.
 */
package com.lc.btl.compress.impl;

public class CompressException extends Exception {
    public String key;

    public CompressException(String key, Throwable cause) {
        super(cause);
        this.key = key;
    }
}
