// Stand-in for top.zibin.luban (the Luban image compressor), which no registry here serves: the builder its callers use.
// It does the work: a picture larger than ignoreBy KB is scaled to at most 1280 px a side and written as a JPEG into the
// cache folder, on a background thread; the listener hears on the main thread.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class Luban {
    private static final int MAX_SIDE = 1280;

    private final Context context;
    private File source;
    private int ignoreByKb = 100;
    private OnCompressListener listener;

    private Luban(Context context) {
        this.context = context;
    }

    public static Luban with(Context context) {
        return new Luban(context);
    }

    public Luban load(File file) {
        this.source = file;
        return this;
    }

    public Luban ignoreBy(int sizeKb) {
        this.ignoreByKb = sizeKb;
        return this;
    }

    public Luban setCompressListener(OnCompressListener listener) {
        this.listener = listener;
        return this;
    }

    public void launch() {
        final Handler main = new Handler(Looper.getMainLooper());
        if (listener != null) {
            listener.onStart();
        }
        new Thread(() -> {
            try {
                File result = compress();
                main.post(() -> {
                    if (listener != null) {
                        listener.onSuccess(result);
                    }
                });
            } catch (Throwable e) {
                main.post(() -> {
                    if (listener != null) {
                        listener.onError(e);
                    }
                });
            }
        }, "luban").start();
    }

    private File compress() throws Exception {
        if (source == null || !source.exists()) {
            throw new IllegalArgumentException("no picture to compress");
        }
        if (source.length() <= ignoreByKb * 1024L) {
            return source;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getAbsolutePath(), bounds);
        int sample = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(source.getAbsolutePath(), options);
        if (bitmap == null) {
            throw new IllegalArgumentException("not a picture: " + source);
        }
        File out = new File(context.getCacheDir(), "luban_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, os);
        }
        bitmap.recycle();
        return out;
    }
}
