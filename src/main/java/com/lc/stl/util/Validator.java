package com.lc.stl.util;

import android.text.TextUtils;
import android.util.Patterns;

public final class Validator {
    /**
     * True for a web address such as "https://example.com/app.apk".
     */
    public static boolean checkUrl(String url) {
        return !TextUtils.isEmpty(url) && Patterns.WEB_URL.matcher(url).matches();
    }
}
