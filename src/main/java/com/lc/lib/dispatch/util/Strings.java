package com.lc.lib.dispatch.util;

import java.util.Locale;

public final class Strings {

    private Strings() {
    }

    /**
     * String.format in the English locale, so numbers don't take the device's digits.
     */
    public static String format(String format, Object... args) {
        return String.format(Locale.ENGLISH, format, args);
    }
}
