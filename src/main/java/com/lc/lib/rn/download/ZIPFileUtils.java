/*
 * Extracts every entry of a zip into a folder and rejects any entry whose path would land outside
 * that folder. Directories are created as met, and each file's parent is created before it is
 * written.
 */
package com.lc.lib.rn.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Unpacks a downloaded bundle zip into a folder (its main.jsbundle and assets).
 */
public class ZIPFileUtils {

    public static void upZipFile(File zipFile, String folderPath) throws IOException {
        try (ZipFile zip = new ZipFile(zipFile)) {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            byte[] buffer = new byte[8192];
            // Canonical form, so the check below compares resolved paths after "..", "." and links
            // are followed.
            String baseDir = new File(folderPath).getCanonicalPath();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File target = new File(folderPath, entry.getName());
                String targetPath = target.getCanonicalPath();
                // Entry "../x" under folder /data/b resolves to /data/x and is rejected. The added
                // separator stops /data/bx from passing as inside /data/b. Files already written
                // before a rejected entry stay on disk.
                if (!targetPath.equals(baseDir) && !targetPath.startsWith(baseDir + File.separator)) {
                    throw new IOException("Zip entry is outside the target folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                // A file's directory entry may come later in the zip, or be missing, so the parent
                // is made here.
                target.getParentFile().mkdirs();
                try (InputStream in = zip.getInputStream(entry); OutputStream out = new FileOutputStream(target)) {
                    int n;
                    // read returns -1 at the end of the entry, which ends the loop.
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                }
            }
        }
    }
}
