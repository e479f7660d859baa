/*
 * Downloads a URL into a file with one shared OkHttpClient. The calling thread blocks until the
 * download ends, and Android rejects network calls made on the main thread. The body is streamed
 * to disk in 8 KB chunks.
 */
package com.tellaza.common.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * File helpers: a download into a file, on the calling thread.
 */
public class FileUtils {
    /**
     * One client is shared so its connection pool is reused across downloads.
     */
    private static final OkHttpClient client = new OkHttpClient();

    /** Downloads the address into the path; false (and no file) when it fails. */
    public static boolean downLoadFileByOkhttp(String url, String path) {
        File file = new File(path);
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            ResponseBody body = response.body();
            // An unsuccessful status returns before the output file is opened, so nothing at path
            // is created or changed.
            if (!response.isSuccessful() || body == null) {
                return false;
            }
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
            }
            return true;
        } catch (IOException | IllegalArgumentException e) {
            file.delete();
            return false;
        }
    }
}
