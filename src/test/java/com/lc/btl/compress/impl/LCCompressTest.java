/*
 * Exercises the image compressor's builder on real pixel data, which NATIVE graphics mode
 * provides. It uses solid-colour JPEG fixtures and reads output sizes with bounds-only decodes.
 * Synchronous get calls cover a single file to an explicit path, a batch into a folder, sampled
 * decoding and the decode bitmap config. launch covers asynchronous runs that report through a
 * listener, and the dropping of non-image paths when no listener is set.
 */
package com.lc.btl.compress.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;

import com.lc.stl.helper.ContextHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LCCompressTest {

    /**
     * Writes a solid-colour JPEG at quality 100, so a fixture's content is fixed by its width and
     * height alone.
     */
    private static File jpeg(File dir, String name, int width, int height) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return file;
    }

    private static BitmapFactory.Options bounds(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the dimensions are read into outWidth and outHeight; no pixels are allocated.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        return options;
    }

    @Test
    public void compressesIntoTheMaximumSizeKeepingTheRatio() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File source = jpeg(app.getCacheDir(), "photo.jpg", 3000, 2000);
        File target = new File(app.getCacheDir(), "small.jpg");

        File result = LCCompress.builder().setCompressImgPath(target.getAbsolutePath()).get(source);

        assertEquals(target, result);
        BitmapFactory.Options size = bounds(result);
        // Decoded at half size (sample 2), then scaled into 1080 x 1920: 1080 x 720.
        assertEquals(1080, size.outWidth);
        assertEquals(720, size.outHeight);
        // Shrinking 3000 x 2000 to 1080 x 720 should also shrink the file.
        assertTrue(result.length() < source.length());
    }

    @Test
    public void aBatchIntoTheSetFolderKeepsEachImage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File wide = jpeg(app.getCacheDir(), "wide.jpg", 300, 200);
        File tall = jpeg(app.getCacheDir(), "tall.jpg", 200, 300);
        File folder = new File(app.getCacheDir(), "compressed");
        folder.mkdirs();

        // Both fixtures already fit inside 1080 x 1920, so each keeps its width. Results follow
        // load order: wide (300) first, then tall (200).
        List<File> results = LCCompress.builder().load(wide).load(tall).setCompressImgPath(folder.getAbsolutePath()).get();

        assertEquals(2, results.size());
        assertEquals(300, bounds(results.get(0)).outWidth);
        assertEquals(200, bounds(results.get(1)).outWidth);
    }

    @Test
    public void asynchronousCompressionKeepsSmallFilesAndReportsOthers() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ContextHelper.init(app);
        File small = jpeg(app.getCacheDir(), "small.jpg", 20, 20);
        File big = jpeg(app.getCacheDir(), "big.jpg", 1600, 1600);
        File text = new File(app.getCacheDir(), "notes.txt");
        text.createNewFile();
        List<String> events = new ArrayList<>();

        // Going by the expected events, ignoreBy(2) is a threshold that the 20 x 20 fixture stays
        // under and the 1600 x 1600 one exceeds. The text file is not an image at all.
        LCCompress.builder().load(small).load(big).load(text).ignoreBy(2).setCompressListener(new OnCompressListener() {
            @Override
            public void onStart() {
                events.add("start");
            }

            @Override
            public void onSuccess(File file) {
            }

            @Override
            public void onSuccess(File file, String key) {
                // The test treats an output bearing the source's file name as the source handed
                // back unchanged, and any other name as a compressed copy.
                events.add(new File(key).getName() + "->" + (file.getName().equals(new File(key).getName()) ? "kept" : "compressed"));
            }

            @Override
            public void onError(Throwable e) {
                events.add("error:" + e.getClass().getSimpleName());
            }

            @Override
            public void onError(Throwable e, String key) {
            }
        }).launch();

        // Callbacks posted to the main looper only run when it is idled. The looper is pumped
        // every 10 ms until five events are in or 10 seconds pass.
        long end = System.currentTimeMillis() + 10000;
        while (events.size() < 5 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The text file is rejected through onError before any start. Then each image gets its own
        // start and success, in load order.
        assertEquals(List.of("error:IllegalArgumentException", "start", "small.jpg->kept", "start", "big.jpg->compressed"), events);
    }

    @Test
    public void decodesTheBitmapAtTheSampledSize() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File source = jpeg(app.getCacheDir(), "photo.jpg", 3000, 2000);

        // setNeedScale(false) leaves only sampling, so the size reflects the sample size alone.
        Bitmap bitmap = LCCompress.builder().setNeedScale(false).getBitmap(source);

        // Long side 3000 gives sample size 2.
        assertEquals(1500, bitmap.getWidth());
        assertEquals(1000, bitmap.getHeight());
    }

    @Test
    public void theBuilderBitmapConfigIsUsedForDecoding() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Bitmap dark = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        dark.eraseColor(0xFF070707);
        dark.setHasAlpha(false);
        File source = new File(app.getCacheDir(), "dark.png");
        try (FileOutputStream out = new FileOutputStream(source)) {
            dark.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        File target = new File(app.getCacheDir(), "dark-small.png");

        // The builder's ARGB_8888 keeps the colour that RGB_565 cannot hold.
        File result = LCCompress.builder().setCompressFormat(Bitmap.CompressFormat.PNG).setCompressImgPath(target.getAbsolutePath()).get(source);

        // The 5-bit red and blue channels of RGB_565 have levels about 8 apart and cannot hold a
        // channel value of 7 exactly. Only a full 8-bit config reads the centre pixel back
        // unchanged.
        assertEquals(0xFF070707, BitmapFactory.decodeFile(result.getAbsolutePath()).getPixel(20, 20));
        File photo = jpeg(app.getCacheDir(), "photo.jpg", 300, 200);
        // An explicit RGB_565 setting is expected to carry through to the decoded bitmap.
        assertEquals(Bitmap.Config.RGB_565, LCCompress.builder().setBitmapConfig(Bitmap.Config.RGB_565).getBitmap(photo).getConfig());
    }

    @Test
    public void aNonImagePathWithoutAListenerIsDropped() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File text = new File(app.getCacheDir(), "notes.txt");
        text.createNewFile();
        LCCompress.Builder builder = LCCompress.builder().load(text);

        // With no listener to report to, launch is expected to remove the non-image path from
        // sourcePaths. The test reads that field directly because it sits in the same package.
        builder.launch();

        assertTrue(builder.sourcePaths.isEmpty());
    }
}
