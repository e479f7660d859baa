/*
 * Two-valued outcome; allValues builds a new array, failure first.
 */
package com.tellaza.scanmodule.report;

public enum ScanStatus {

    failure,

    success;

    public static final ScanStatus[] allValues() {
        return new ScanStatus[]{failure, success};
    }
}
