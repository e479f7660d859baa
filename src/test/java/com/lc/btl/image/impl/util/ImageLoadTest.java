/*
 * Drives the image loading utilities on top of Glide with real pixel data. Solid-colour PNGs are
 * loaded into ImageViews from bytes with a key, from a file URL and from a plain path, and each
 * result's centre pixel is compared with the source colour. Other tests download bytes into
 * Glide's disk cache and wait until its journal marks the entry CLEAN. They then look the entry
 * up, delete it or clear every cache, and check that a missing file reaches the failure callback.
 * Loads finish on other threads, so the tests poll while idling the main looper.
 */
package com.lc.btl.image.impl.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lc.btl.image.impl.GlideImageLoader4;
import com.lc.btl.lf.helper.ImgHelper;
import com.lc.stl.helper.ContextHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageLoadTest {

    /** Glide is a process-wide singleton; each test's application has its own cache folder. */
    @Before
    public void freshGlide() {
        Glide.tearDown();
    }

    /**
     * PNG is lossless, so every pixel of the decoded 40 x 30 image keeps the exact colour.
     */
    private static byte[] png(int color) {
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private static ImageView newView(Application app) {
        ImageView view = new ImageView(app);
        // Fixed layout params give Glide a 40 x 30 target size without a layout pass.
        view.setLayoutParams(new ViewGroup.LayoutParams(40, 30));
        return view;
    }

    /**
     * Polls for up to 15 seconds, idling the main looper every 10 ms so posted results can reach
     * the view. The instanceof check passes over null and any non-bitmap drawable.
     */
    private static Drawable awaitDrawable(ImageView view) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!(view.getDrawable() instanceof BitmapDrawable) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(view.getDrawable() instanceof BitmapDrawable);
        return view.getDrawable();
    }

    private static int centerColor(Drawable drawable) {
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        // For a 40 x 30 bitmap this reads pixel (20, 15), away from every edge.
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    @Test
    public void glideLoadsBytesFilesAndPathsIntoImageViews() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ContextHelper.init(app);

        ImageView fromBytes = newView(app);
        LCImageUtil.load(png(Color.RED), "red-key", fromBytes);
        assertEquals(Color.RED, centerColor(awaitDrawable(fromBytes)));

        File file = new File(app.getCacheDir(), "blue.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(png(Color.BLUE));
        }
        ImageView fromFileUrl = newView(app);
        LCImageUtil.load("file://" + file.getAbsolutePath(), fromFileUrl);
        assertEquals(Color.BLUE, centerColor(awaitDrawable(fromFileUrl)));

        ImageView fromHelper = newView(app);
        ImgHelper.displayImage(fromHelper, file.getAbsolutePath());
        assertEquals(Color.BLUE, centerColor(awaitDrawable(fromHelper)));
    }

    @Test
    public void downloadedBytesAreFoundInGlidesDiskCacheByTheirKey() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ContextHelper.init(app);
        String path = LCImageUtil.download(app, png(Color.GREEN), "green-key", 5000,
                new LcImageConfigDsl(new com.lc.btl.image.impl.option.LCImageLoaderOptions(),
                        new com.lc.btl.image.impl.strategy.GlideImageLoaderStrategy()));
        assertNotNull(path);
        // Glide commits the entry to its journal just after handing the file over; a second
        // reader opened before that would take the entry for an unfinished edit.
        File journal = new File(app.getCacheDir(), "image_manager_disk_cache/journal");
        // Waits at most 200 x 10 ms, about 2 seconds. If CLEAN never appears, the assertions below
        // decide the outcome.
        for (int i = 0; i < 200 && !(journal.exists() && new String(Files.readAllBytes(journal.toPath())).contains("CLEAN")); i++) {
            Thread.sleep(10);
        }
        File cached = LCImageUtil.getBytesCacheFile(app, "green-key", null);
        assertNotNull(cached);
        // Matching lengths tie the cache entry found by key to the downloaded file.
        assertEquals(new File(path).length(), cached.length());
        assertTrue(LCImageUtil.deleteBytesCacheFile(app, "green-key", null));
    }

    @Test
    public void clearingBothCachesEmptiesTheDiskCacheFromTheMainThreadOrAWorker() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ContextHelper.init(app);
        assertNotNull(LCImageUtil.download(app, png(Color.GREEN), "green-key", 5000,
                new LcImageConfigDsl(new com.lc.btl.image.impl.option.LCImageLoaderOptions(),
                        new com.lc.btl.image.impl.strategy.GlideImageLoaderStrategy())));
        File journal = new File(app.getCacheDir(), "image_manager_disk_cache/journal");
        for (int i = 0; i < 200 && !(journal.exists() && new String(Files.readAllBytes(journal.toPath())).contains("CLEAN")); i++) {
            Thread.sleep(10);
        }
        assertNotNull(LCImageUtil.getBytesCacheFile(app, "green-key", null));
        GlideImageLoader4 loader = new GlideImageLoader4(app);

        // Disk clearing may complete later, so the lookup is polled for up to 5 seconds until the
        // entry is gone.
        loader.clearCache();
        long end = System.currentTimeMillis() + 5000;
        while (LCImageUtil.getBytesCacheFile(app, "green-key", null) != null && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        assertNull(LCImageUtil.getBytesCacheFile(app, "green-key", null));

        AtomicReference<Throwable> failure = new AtomicReference<>();
        // A second clear runs on a worker thread. Any throwable is stored, because an exception
        // thrown on another thread would not fail the test by itself.
        Thread worker = new Thread(() -> {
            try {
                loader.clearCache();
            } catch (Throwable e) {
                failure.set(e);
            }
        });
        worker.start();
        worker.join();
        // Runs anything the worker posted to the main thread before checking that nothing was
        // thrown.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(failure.get());
    }

    @Test
    public void aMissingLocalFileReportsTheFailure() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ContextHelper.init(app);
        AtomicInteger failures = new AtomicInteger();
        // An empty DSL block gives a default config, to which only a failure counter is added.
        LcImageConfigDsl config = LCImageUtil.imageConfig(dsl -> Unit.INSTANCE);
        config.onLoadFail((loadObj, error, code) -> {
            failures.incrementAndGet();
            return Unit.INSTANCE;
        });

        LCImageUtil.load("file://" + new File(app.getCacheDir(), "missing.png").getAbsolutePath(), config, newView(app));

        // Uses the same 15-second bound that awaitDrawable allows for a load.
        long end = System.currentTimeMillis() + 15000;
        while (failures.get() == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // More than one failure call is accepted; the test only needs the failure to be reported.
        assertTrue(failures.get() > 0);
    }
}
