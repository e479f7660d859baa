package com.tellaza.common.utils;

import android.text.InputFilter;

/**
 * Input filters of the account fields.
 */
public class FilterUtil {

    /** Keeps only printable ASCII characters other than the space (letters, digits, symbols). */
    public static final InputFilter inputFilterCharToNormal = (source, start, end, dest, dstart, dend) -> {
        StringBuilder kept = new StringBuilder();
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (c > ' ' && c < 127) {
                kept.append(c);
            }
        }
        return kept.length() == end - start ? null : kept.toString();
    };

    public static InputFilter getInputFilterCharToNormal() {
        return inputFilterCharToNormal;
    }
}
