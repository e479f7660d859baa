package com.lc.lib.rn.react.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.lc.stl.helper.ContextHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * The app's version and build type, and the text of a bundle's description file (bundleInfo.json),
 * read from the assets ("assets://...") or from a file.
 */
public class AppUtil {
    private static final String ASSETS = "assets://";

    public static String getVersionName() {
        Context context = ContextHelper.getAppContext();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean isDebug() {
        Context context = ContextHelper.getAppContext();
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * The file's text, or null when it can't be read.
     */
    public static String getBundleJson(String path) {
        try (InputStream in = path.startsWith(ASSETS)
            ? ContextHelper.getAppContext().getAssets().open(path.substring(ASSETS.length()))
            : new FileInputStream(new File(path))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
