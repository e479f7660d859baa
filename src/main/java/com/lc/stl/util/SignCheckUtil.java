/*
 * Reads the signing certificates of an APK file and of the running app, and compares them as
 * strings. getSignaturesFromApk opens the APK as a jar and uses getEntryCertificates to fully read
 * AndroidManifest.xml so that its certificates become available. Each certificate encoding is then
 * turned into lowercase hex by bytesToHex. compareSignatures matches the first of those hex
 * strings against getSign, which takes the installed app's first signature from PackageManager.
 */
package com.lc.stl.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.lc.stl.StlLog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public abstract class SignCheckUtil {
    
    /**
     * Returns null when reading fails. The caller's buffer is only scratch space for draining the
     * entry, so its size affects speed but not the result.
     */
    public static Certificate[] getEntryCertificates(JarFile jarfile, JarEntry jarentry, byte[] buffer) {
        try {
            InputStream inputStream = jarfile.getInputStream(jarentry);
            try {
                // 证书只有在条目被完整读取后才可用
                while (inputStream.read(buffer, 0, buffer.length) != -1) {
                }
            } finally {
                inputStream.close();
            }
            return jarentry != null ? jarentry.getCertificates() : null;
        } catch (IOException e) {
            return null;
        }
    }
    
    /**
     * Writes two lowercase hex digits per byte, high nibble first. 87+k gives 'a'..'f' for 10..15
     * and 48+k gives '0'..'9', so byte 0xAF becomes "af" and an empty array gives "".
     */
    public static String bytesToHex(byte[] array) {
        int i = array.length;
        char[] buf = new char[2 * i];
        for (int j = 0; j < i; j++) {
            byte b = array[j];
            // The mask drops the sign bits that >> copies in for negative bytes.
            int k = (b >> 4) & 0x0F;
            buf[(j * 2)] = ((char) (k >= 10 ? 87 + k : 48 + k));
            int l = b & 0x0F;
            buf[(j * 2 + 1)] = ((char) (l >= 10 ? 87 + l : 48 + l));
        }
        return new String(buf);
    }
    
    /**
     * 比较当前应用与APK文件的签名是否一致
     */
    public static boolean compareSignatures(Context context, File apkFile) {
        String sign1 = getSign(context);
        List<String> sigs = getSignaturesFromApk(apkFile);
        // Because this starts as the empty string, an APK with no readable certificate never
        // matches a non-null app signature.
        String sign2 = "";
        
        if ((sigs != null) && (sigs.size() > 0) && (sigs.get(0) != null)) {
            sign2 = sigs.get(0);
        }
        
        // Only the first signature on each side is compared; any further certificates in the APK
        // are ignored.
        if ((sign1 != null) && (sign1.equals(sign2))) {
            return true;
        }
        
        return false;
    }
    
    public static String getSign(Context context) {
        PackageManager pm = context.getPackageManager();
        // Walks every installed package and stops at the one whose name equals this app's package
        // name; returns null if none matches.
        List<PackageInfo> installedPackages = pm.getInstalledPackages(64);
        for (PackageInfo packageInfo : installedPackages) {
            if (packageInfo.packageName.equals(context.getPackageName())) {
                StlLog.util.d("DownloadApk.class", packageInfo.signatures[0].toCharsString());
                return packageInfo.signatures[0].toCharsString();
            }
        }
        return null;
    }
    
    public static List<String> getSignaturesFromApk(File apkFile) {
        List<String> signs = new ArrayList<>();
        JarFile jarFile = null;
        try {
            jarFile = new JarFile(apkFile);
        } catch (IOException e) {
            e.printStackTrace();
        }
        
        try {
            // Certificates are taken from the manifest entry alone, and these stand for the whole
            // APK's signers.
            JarEntry manifestEntry = jarFile.getJarEntry("AndroidManifest.xml");
            byte[] buffer = new byte[8192];
            
            Certificate[] certs = getEntryCertificates(jarFile, manifestEntry, buffer);
            if (certs != null) {
                for (Certificate cert : certs) {
                    String sign = bytesToHex(cert.getEncoded());
                    signs.add(sign);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (jarFile != null) {
                try {
                    jarFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        
        // Never null; an empty list means no certificates were read.
        return signs;
    }
}
