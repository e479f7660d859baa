package com.lc.stl.util.lang;

import android.content.Context;
import android.text.TextUtils;

import java.util.Locale;

/**
 * String helpers: formatting, display length, serial masking, server address and password rules.
 */
public final class Strings {

    /**
     * Formats with Locale.ENGLISH, so digits stay ASCII in URIs and logs whatever the device
     * language.
     */
    public static String format(String format, Object... args) {
        return String.format(Locale.ENGLISH, format, args);
    }

    /**
     * Display length: an ASCII character counts half, any other one counts one, rounded. For
     * example "abc" gives 2 and a two-character Chinese word gives 2.
     */
    public static int calculateLength(CharSequence text) {
        if (text == null) {
            return 0;
        }
        double length = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            length += (c > 0 && c < 127) ? 0.5 : 1;
        }
        return (int) Math.round(length);
    }

    /**
     * Masks a serial number for display: the first and last four characters stay, the rest become
     * '*'. Serials of eight characters or fewer are shown whole.
     */
    public static String getSecretSn(String sn) {
        if (sn == null || sn.length() <= 8) {
            return sn;
        }
        StringBuilder sb = new StringBuilder(sn.substring(0, 4));
        for (int i = 4; i < sn.length() - 4; i++) {
            sb.append('*');
        }
        return sb.append(sn.substring(sn.length() - 4)).toString();
    }

    /**
     * Normalises a server address: trimmed, "https://" added when it names no scheme, trailing '/'
     * removed.
     */
    public static String checkServerAddress(String address) {
        String host = address.trim();
        if (!host.contains("://")) {
            host = "https://" + host;
        }
        while (host.endsWith("/")) {
            host = host.substring(0, host.length() - 1);
        }
        return host;
    }

    /**
     * True when the password is the user name or the user name reversed.
     */
    public static boolean checkPasswordWithUsername(String username, String password) {
        if (TextUtils.isEmpty(username) || password == null) {
            return false;
        }
        return password.equals(username) || password.equals(new StringBuilder(username).reverse().toString());
    }

    /**
     * True when the password falls below the safety baseline: it holds the user name (ignoring
     * case), four equal characters in a row, or four consecutive ascending or descending
     * characters such as "1234" or "dcba". The context is not needed for these rules.
     */
    public static boolean checkSafetyBaseline(String username, String password, Context context) {
        if (password == null) {
            return true;
        }
        if (!TextUtils.isEmpty(username)
                && password.toLowerCase(Locale.ENGLISH).contains(username.toLowerCase(Locale.ENGLISH))) {
            return true;
        }
        int same = 1;
        int up = 1;
        int down = 1;
        for (int i = 1; i < password.length(); i++) {
            int diff = password.charAt(i) - password.charAt(i - 1);
            same = diff == 0 ? same + 1 : 1;
            up = diff == 1 ? up + 1 : 1;
            down = diff == -1 ? down + 1 : 1;
            if (same >= 4 || up >= 4 || down >= 4) {
                return true;
            }
        }
        return false;
    }
}
