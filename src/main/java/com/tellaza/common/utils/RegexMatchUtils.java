package com.tellaza.common.utils;

import java.util.regex.Pattern;

/**
 * Format checks of account input: e-mail addresses and passwords.
 */
public class RegexMatchUtils {
    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");
    private static final Pattern PASSWORD_CHARS = Pattern.compile("^[\\x21-\\x7E]{8,32}$");

    public static boolean isValidEmail(String email) {
        return email != null && EMAIL.matcher(email.trim()).matches();
    }

    /**
     * 8 to 32 printable characters without spaces, mixing at least two of: letters, digits, symbols.
     */
    public static boolean checkPassword(String password) {
        if (password == null || !PASSWORD_CHARS.matcher(password).matches()) {
            return false;
        }
        int kinds = 0;
        if (password.matches(".*[A-Za-z].*")) kinds++;
        if (password.matches(".*[0-9].*")) kinds++;
        if (password.matches(".*[^A-Za-z0-9].*")) kinds++;
        return kinds >= 2;
    }
}
