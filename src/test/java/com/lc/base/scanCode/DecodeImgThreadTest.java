/*
 * Checks that DecodeImgThread reads a QR code from an image file and fails on anything else. A QR
 * PNG made by QRCodeHelper decodes to its text, while a text file named .png and a plain white PNG
 * both report failure. GraphicsMode NATIVE makes Robolectric use real bitmap encoding and
 * decoding, so the saved pictures hold actual pixels.
 */
package com.lc.base.scanCode;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Bitmap;

import com.google.zxing.Result;
import com.lc.base.helper.QRCodeHelper;
import com.lc.base.router.RoutingTest;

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
public class DecodeImgThreadTest {
    private final List<String> results = new ArrayList<>();

    /**
     * Runs one decode on its own thread and waits up to 20 seconds for it, so results fill in the
     * order of the decode calls. Each callback adds one entry: the decoded text, or "failed".
     */
    private void decode(String path) throws InterruptedException {
        DecodeImgThread thread = new DecodeImgThread(path, new DecodeImgCallback() {
            public void onImageDecodeSuccess(Result result) { results.add(result.getText()); }
            public void onImageDecodeFailed() { results.add("failed"); }
        });
        thread.start();
        thread.join(20000);
    }

    @Test
    public void aSavedQrPictureIsReadAndAnythingElseFails() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // ARouter is set up with this test's Application before QRCodeHelper is used.
        RoutingTest.joinRouteTables(app);
        File dir = app.getCacheDir();
        File picture = new File(dir, "code.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // The code is drawn at size 900 and saved as a PNG at quality 100.
            QRCodeHelper.instance().createQRCode("SN:4L0C2A7PAZ", 900).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        File text = new File(dir, "notes.png");
        try (FileOutputStream out = new FileOutputStream(text)) {
            // A file with a .png name that holds only text cannot be read as an image, so decoding
            // must report failure.
            out.write("no picture".getBytes());
        }
        Bitmap blank = Bitmap.createBitmap(500, 500, Bitmap.Config.ARGB_8888);
        // An all-white 500 x 500 picture holds no code, so the decoder must report failure here
        // too.
        blank.eraseColor(0xFFFFFFFF);
        File white = new File(dir, "white.png");
        try (FileOutputStream out = new FileOutputStream(white)) {
            blank.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        decode(picture.getPath());
        decode(text.getPath());
        decode(white.getPath());
        assertEquals(List.of("SN:4L0C2A7PAZ", "failed", "failed"), results);
    }
}
