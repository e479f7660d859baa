package com.lc.stl.util;

import android.text.TextUtils;

import java.io.File;

public final class FileUtils {
    public static boolean isExist(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }
}
