/*
 * File helpers for the bundle download code: clearing folder contents, deleting single files,
 * joining paths, and a hash check that hashes a file with MD5Util.md5HashCode32 and compares the
 * result by exact string equality. Exceptions from File.delete and from hashing are caught and
 * printed rather than thrown.
 */
package com.lc.lib.rn.download;

import java.io.File;

public class FileUtils {

    /**
     * Removes everything below path but leaves path itself; a path that is not a readable folder
     * gives null from listFiles, and nothing happens. Each child folder is emptied before delete
     * is called on it, because File.delete does not remove a non-empty folder.
     */
    public static void deleteRecursively(File path) {
        File[] files = path.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteRecursively(file);
                try {
                    file.delete();
                } catch (Exception e) {
                    // ignored
                }
            } else {
                if (file.exists()) {
                    // For a plain file, listFiles returns null, so this recursive call returns at
                    // once and only the delete below matters.
                    deleteRecursively(file);
                    try {
                        file.delete();
                    } catch (Exception e) {
                        // ignored
                    }
                }
            }
        }
    }


    /**
     * True only when the file exists both before and after hashing and its hash string equals hash
     * exactly; a null file gives false.
     */
    public static boolean checkFileHash(File file, String hash) {
        if (file != null && file.exists()) {
            String zipFileHash = "";
            try {
                // A read failure is printed, not thrown, and the comparison below still runs.
                zipFileHash = MD5Util.md5HashCode32(file.getPath());
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (file.exists()) {
                if (FileUtils.compareHashCode(zipFileHash, hash)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Exact, case-sensitive equals. md5HashCode32 yields lowercase hex, so a server value in
     * uppercase would not match. A null local value throws NullPointerException.
     */
    public static boolean compareHashCode(String hashCodeInLocal, String hashCodeInServer) {
        return hashCodeInLocal.equals(hashCodeInServer);
    }

    public static boolean compareLocalPathWithServerPath(String filePathInLocal, String filePathInServer) {
        return filePathInLocal.equals(filePathInServer);
    }

    public static void deleteFile(String path) {
        if (path != null) {
            final File file = new File(path);
            if (file.exists() && file.isDirectory()) {
                deleteRecursively(file);
            } else if (file.exists()) {
                // For an existing plain file, the path is cut at the first occurrence of
                // RNConstants.BUNDLE_FILE_SUF and everything under that prefix is cleared. Without
                // that suffix, indexOf gives -1 and substring throws.
                path = path.substring(0, path.indexOf(RNConstants.BUNDLE_FILE_SUF));
                deleteRecursively(new File(path));
            }
        }
    }

    public static String filePath(String fileName, String tag) {
        // For example, filePath("a.json", "dir") gives "dir/a.json".
        return tag + "/" + fileName;
    }

    /**
     * Deletes one file or an empty folder; a non-empty folder is left as is, because File.delete
     * does not recurse.
     */
    public static void deleteFile(File file) {
        try {
            if (file != null && file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
