/*
 * Computes SHA-256 digests of files or streams, read in 1024-byte chunks, and returns them as hex
 * text; the download code compares the md5HashCode32 output with server hashes. Each stream passed
 * in is closed. A failure while reading is printed and gives an empty result, while a missing file
 * makes the path and File overloads throw FileNotFoundException.
 */
package com.lc.lib.rn.download;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

public class MD5Util {

    public static String md5HashCode(String filePath) throws FileNotFoundException {
        InputStream fis;//Bundle字节输入流
        fis = new FileInputStream(filePath);
        return md5HashCode(fis);
    }

    public static String md5HashCode32(String filePath) throws FileNotFoundException {
        InputStream fis;//Bundle字节输入流
        fis = new FileInputStream(filePath);
        return md5HashCode32(fis);
    }

    /**
     * The digest is printed through BigInteger, so leading zero digits are dropped. A digest
     * starting with byte 0x0A begins "a", and the result can be shorter than 64 characters.
     */
    public static String md5HashCode(InputStream fis) {
        // try-with-resources closes fis on every exit, so the caller cannot reuse the stream
        // afterwards.
        try (InputStream closer = fis) {
            //拿到一个SHA-256转换器
            MessageDigest md = MessageDigest.getInstance("SHA-256");

            //分多次将一个文件读入
            byte[] buffer = new byte[1024];
            int length = -1;
            while ((length = fis.read(buffer, 0, 1024)) != -1) {
                md.update(buffer, 0, length);
            }
            fis.close();
            byte[] bytes = md.digest();


            //为了打印出SHA-256，用BigInteger
            BigInteger bigInteger = new BigInteger(1, bytes);

            return bigInteger.toString(16);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    public static String md5HashCode32(File file) throws FileNotFoundException {
        InputStream fis;//Bundle字节输入流
        fis = new FileInputStream(file);
        return md5HashCode32(fis);
    }

    /**
     * Same digest as md5HashCode, but each byte is written as two lowercase hex digits, so a
     * successful result is always 64 characters long.
     */
    public static String md5HashCode32(InputStream fis) {
        try (InputStream closer = fis) {
            //拿到一个SHA-256转换器
            MessageDigest md = MessageDigest.getInstance("SHA-256");

            //分多次将一个文件读入
            byte[] buffer = new byte[1024];
            int length = -1;
            while ((length = fis.read(buffer, 0, 1024)) != -1) {
                md.update(buffer, 0, length);
            }
            fis.close();
            byte[] bytes = md.digest();


            StringBuffer hexString = new StringBuffer();
            // 字节数组转换为 十六进制 数
            for (int i = 0; i < bytes.length; i++) {
                // Masking with 0xFF keeps negative bytes positive, so byte -1 becomes "ff" instead
                // of "ffffffff". A single digit, such as "a" for 0x0A, is padded to "0a" below.
                String shaHex = Integer.toHexString(bytes[i] & 0xFF);
                if (shaHex.length() < 2) {
                    hexString.append(0);
                }
                hexString.append(shaHex);
            }

            return hexString.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

}
