/*
 * Carries one finished compression to the main-thread handler: success flag, output file and the
 * source path as key.
 */
package com.lc.btl.compress.impl;

import java.io.File;
import java.io.Serializable;

public class CompressResult implements Serializable {
    File file;
    boolean isSuccess;
    String key;

    public CompressResult(boolean isSuccess, File file, String key) {
        this.file = file;
        this.isSuccess = isSuccess;
        this.key = key;
    }
}
