/*
 * Two-valued outcome; allValues builds a new array, failure first.
 */
package com.tellaza.imouinstaller.report;

public enum PdfPreviewStatus {

    failure,

    success;

    public static final PdfPreviewStatus[] allValues() {
        return new PdfPreviewStatus[]{failure, success};
    }
}
