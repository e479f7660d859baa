/*
 * Turns a picked item's URI into a File or into bytes, and both paths share copy. getFileWithUri
 * hands back the path of a file URI directly. For a content URI it copies into a new
 * timestamp-named file in the cache directory, which this class never deletes. getVideoFileFromUri
 * reads the whole content into memory and lets an IOException reach the caller.
 */
package com.tellaza.common.utils.photoutil;

import android.app.Activity;
import android.content.ContentResolver;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Turns a picked item's uri into a file or its bytes: a file uri is used as it is, a content uri
 * is copied into the app's cache.
 */
public class TUriParse {

    public static File getFileWithUri(Uri uri, Activity activity) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        File file = new File(activity.getCacheDir(), "picked_" + System.currentTimeMillis());
        try (InputStream in = activity.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            // A null stream from the resolver leaves the new cache file empty, and that empty file
            // is still returned.
            if (in != null) {
                copy(in, out);
            }
        } catch (IOException e) {
            // On a failed copy, the partly written cache file is removed and the caller gets null.
            file.delete();
            return null;
        }
        return file;
    }

    public static byte[] getVideoFileFromUri(Activity activity, Uri uri) throws IOException {
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // A null stream gives an empty array instead of an error.
            if (in != null) {
                copy(in, out);
            }
            return out.toByteArray();
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        int n;
        // read returns -1 at the end of the stream, and the 8 KB buffer is never empty, so the
        // loop stops only at the end.
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
    }
}
