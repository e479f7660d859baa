package com.mm.lc.oss.utils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * File helpers of the upload client.
 */
public class Utils {

    public static boolean fileIsExists(String filePath) {
        return filePath != null && !filePath.isEmpty() && new File(filePath).isFile();
    }

    public static byte[] readLocalFile(String filePath) throws IOException {
        return Files.readAllBytes(new File(filePath).toPath());
    }
}
