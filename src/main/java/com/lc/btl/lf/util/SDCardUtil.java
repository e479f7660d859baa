/*
 * Reports whether external storage is mounted, its root directory and its free bytes, formats byte
 * counts as gigabytes, and checks free space against the recording threshold.
 */
package com.lc.btl.lf.util;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.text.DecimalFormat;

/**
 * SD卡相关的辅助类
 */
public class SDCardUtil {
    /**
     * 10 MiB: 1024 * 1024 * 10 = 10485760 bytes.
     */
    public static final long PICTURE_MIN_MEM_SPACE = 1024 * 1024 * 10;
    /**
     * 20 MiB, or 20971520 bytes; this is the minimum hasEnoughFreeSpace requires.
     */
    public static final long RECORD_MIN_MEM_SPACE  = 1024 * 1024 * 20;

    /**
     * 判断SDCard是否存在
     */
    public static boolean hasSDCardExist() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 获取SD卡根目录路径
     */
    public static File getSDCardPath() {
        return Environment.getExternalStorageDirectory();
    }

    /**
     * 获取SD卡的剩余空间大小
     */
    public static long getSDCardRemainSize() {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File           sdcardDir   = Environment.getExternalStorageDirectory();
            StatFs         sf          = new StatFs(sdcardDir.getPath());
            long           bSize       = sf.getBlockSizeLong();
            long           bAvailCount = sf.getAvailableBlocksLong();   //闲置的块数
            // Free bytes are the block size times the available block count; 4096-byte blocks with
            // 5000 free give 20480000 bytes.
            return bSize * bAvailCount;
        }
        return 0;
    }

    public static String getSizeGB(long mSize) {
        DecimalFormat df = new DecimalFormat("0.00");
        // Divides by 1024³ and keeps two decimals: 1610612736 bytes gives "1.50".
        return df.format(mSize / (1024f * 1024f * 1024f));
    }

    //判断是否有足够的空间用于录像
    public static boolean hasEnoughFreeSpace() {
        // When storage is not mounted the remaining size is 0, so this returns false.
        return getSDCardRemainSize() >= RECORD_MIN_MEM_SPACE;
    }
}
