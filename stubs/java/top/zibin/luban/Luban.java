/*
 * Stand-in for the Luban image compressor (not served on Maven Central), with the members the app
 * calls: with(context).load(file).ignoreBy(kb).setCompressListener(listener).launch(). An image
 * not larger than ignoreBy kilobytes is handed back as it is; a larger one is decoded at a size
 * of at most 1280 pixels a side and written as a JPEG into the app's cache, off the main thread.
 * The listener is called on the main thread.
 */
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class Luban {
    private final Context context;
    private File file;
    private int ignoreBy = 100;
    private OnCompressListener listener;

    private Luban(Context context) {
        this.context = context;
    }

    public static Luban with(Context context) {
        return new Luban(context);
    }

    public Luban load(File file) {
        this.file = file;
        return this;
    }

    public Luban ignoreBy(int kilobytes) {
        this.ignoreBy = kilobytes;
        return this;
    }

    public Luban setCompressListener(OnCompressListener listener) {
        this.listener = listener;
        return this;
    }

    public void launch() {
        Handler main = new Handler(Looper.getMainLooper());
        if (listener != null) listener.onStart();
        new Thread(() -> {
            try {
                File result = compress();
                main.post(() -> { if (listener != null) listener.onSuccess(result); });
            } catch (IOException e) {
                main.post(() -> { if (listener != null) listener.onError(e); });
            }
        }).start();
    }

    private File compress() throws IOException {
        if (file.length() <= ignoreBy * 1024L) {
            return file;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), bounds);
        int sample = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / sample > 1280) sample *= 2;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
        if (bitmap == null) {
            throw new IOException("not an image: " + file);
        }
        File out = new File(context.getCacheDir(), "luban_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, os);
        }
        return out;
    }
}
