package unnamed;

import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * File checks for image compression: type by content, suffix by name, and size threshold.
 */
public final class ImageChecker {

    /**
     * True when the file starts with the JPEG marker FF D8.
     */
    public static boolean isJpeg(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        try (InputStream in = new FileInputStream(path)) {
            return in.read() == 0xFF && in.read() == 0xD8;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * True for an existing file whose header BitmapFactory can read.
     */
    public static boolean isImage(String path) {
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            return false;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options.outWidth > 0 && options.outHeight > 0;
    }

    /**
     * The name's extension with its dot, such as ".png"; ".jpg" when the name has none.
     */
    public static String getSuffix(String path) {
        String name = path == null ? "" : new File(path).getName();
        int dot = name.lastIndexOf('.');
        return dot >= 0 && dot < name.length() - 1 ? name.substring(dot) : ".jpg";
    }

    /**
     * True when the file is larger than ignoreSize kilobytes.
     */
    public static boolean needCompress(int ignoreSize, String path) {
        return new File(path).length() > ignoreSize * 1024L;
    }
}
