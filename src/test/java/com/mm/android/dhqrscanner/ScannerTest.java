/*
 * Checks the QR scanner end to end: a scanner view decoding frames from a shadow camera, decoding
 * tasks reading picture files, and the encoder drawing codes. The helpers build test input: qr()
 * draws a code, picture() saves a bitmap as a PNG in the cache directory, and frame() centres a
 * picture on a white field and converts it to an NV21 preview frame. Decode and encode tasks
 * return futures, so the tests wait on them with a timeout; camera results arrive through the main
 * looper.
 */
package com.mm.android.dhqrscanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Looper;

import com.mm.android.dhqrscanner.decode.PhotoDecodeTask;
import com.mm.android.dhqrscanner.encode.DHQREncoder;
import com.mm.android.dhqrscanner.encode.QREcodeTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The scanner reads codes from camera frames and pictures, and draws QR codes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScannerTest {
    static File picture(String name, Bitmap bitmap) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG at quality 100 is lossless, so the saved picture keeps exactly the pixels that
            // were drawn.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    static Bitmap qr(String content) {
        // Draws a 300 by 300 code, black on white.
        return new DHQREncoder().buildQRCode(content, 300, Color.BLACK, Color.WHITE);
    }

    /** A width x height NV21 frame showing the picture in the middle of a white field. */
    static byte[] frame(File picture, int width, int height) {
        Bitmap field = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(field);
        canvas.drawColor(Color.WHITE);
        Bitmap image = BitmapFactory.decodeFile(picture.getPath());
        // Integer halving of the spare space centres the picture; for a 300-pixel picture in a
        // 640-wide frame, the left edge is 170.
        canvas.drawBitmap(image, (width - image.getWidth()) / 2f, (height - image.getHeight()) / 2f, null);
        int[] pixels = new int[width * height];
        field.getPixels(pixels, 0, width, 0, 0, width, height);
        // NV21 holds one luma byte per pixel followed by interleaved chroma at half the count, so
        // 640 by 480 needs 307200 + 153600 = 460800 bytes.
        byte[] nv21 = new byte[width * height * 3 / 2];
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            // Luma is a weighted sum of the channels over 1000: white gives (255*299 + 255*587 +
            // 255*114)/1000 = 255, black gives 0.
            nv21[i] = (byte) ((Color.red(p) * 299 + Color.green(p) * 587 + Color.blue(p) * 114) / 1000);
        }
        for (int i = pixels.length; i < nv21.length; i++) {
            // A chroma value of 128 means no colour, so the frame is pure grey.
            nv21[i] = (byte) 128;
        }
        return nv21;
    }

    @Test
    public void cameraScanReportsTheCodeOfTheFirstFrameThatHasOne() throws Exception {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        // Registers a back camera with orientation 90 so that the view has a camera to open.
        ShadowCamera.addCameraInfo(0, back);
        List<String> results = new ArrayList<>();
        DHScannerView view = new DHScannerView(RuntimeEnvironment.getApplication());
        view.setHandleDecodeResuleListener(new BaseScannerView.HandleDecodeResultListener() {
            @Override
            public void handleDecodeResult(String codeData, byte[] data, int previewWidth, int previewHeight) {
                results.add(codeData);
            }

            @Override
            public void openCamerError() {
                results.add("camera error");
            }
        });
        view.onScanResume();
        // Gives the view 500 ms of looper time to open the camera and start the preview before the
        // frames are fed in.
        shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS);
        // Frames must match the preview size the camera reports, or their byte layout would not
        // match what the decoder expects.
        Camera.Size size = view.camera.getParameters().getPreviewSize();
        ShadowCamera camera = shadowOf(view.camera);

        // A frame with no code asks for the next frame and reports nothing.
        Bitmap white = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        white.eraseColor(Color.WHITE);
        camera.invokePreviewCallback(frame(picture("blank.png", white), size.width, size.height));
        camera.invokePreviewCallback(frame(picture("device.png", qr("{SN:5F02A7CPAZ00101,PID:X1}")), size.width, size.height));
        // Decoding runs off the main thread and its result is posted back, so the loop sleeps and
        // drains the main looper for up to five seconds.
        for (int i = 0; i < 100 && results.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Exactly one result is expected: the blank frame adds nothing and the code frame adds its
        // content.
        assertEquals(List.of("{SN:5F02A7CPAZ00101,PID:X1}"), results);
        view.onScanPause();
        view.onScanDestory();
    }

    @Test
    public void pictureDecodeReadsEachCodeAndNothingFromOtherPictures() throws Exception {
        File device = picture("sn.png", qr("SN:6H05B1DPBZ00301"));
        File customer = picture("customer.png", qr("{\"customerCode\":\"C10001\"}"));
        Bitmap white = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        white.eraseColor(Color.WHITE);
        File plain = picture("plain.png", white);

        assertEquals("SN:6H05B1DPBZ00301", new PhotoDecodeTask(device.getPath()).start().get(10, TimeUnit.SECONDS));
        assertEquals("{\"customerCode\":\"C10001\"}", new PhotoDecodeTask(customer.getPath()).start().get(10, TimeUnit.SECONDS));
        // A picture with no code gives null.
        assertNull(new PhotoDecodeTask(plain.getPath()).start().get(10, TimeUnit.SECONDS));
        // A path that does not exist also gives null, not an exception.
        assertNull(new PhotoDecodeTask(new File(plain.getParent(), "missing.png").getPath()).start().get(10, TimeUnit.SECONDS));
    }

    @Test
    public void encoderDrawsTheWantedColoursAndSizeAndRefusesEmptyContent() throws Exception {
        // The size and colours are chosen per call; the corner pixel lies in the code's margin, so
        // it has the background colour.
        Bitmap code = new QREcodeTask("https://example.invalid/i/1", 240, Color.BLUE, Color.YELLOW).start().get(10, TimeUnit.SECONDS);
        assertEquals(240, code.getWidth());
        assertEquals(240, code.getHeight());
        assertEquals(Color.YELLOW, code.getPixel(0, 0));
        // The encoded content reads back unchanged through the picture decoder.
        assertEquals("https://example.invalid/i/1", new PhotoDecodeTask(picture("url.png", qr("https://example.invalid/i/1")).getPath()).start().get(10, TimeUnit.SECONDS));
        // Empty content produces no bitmap.
        assertNull(new DHQREncoder().buildQRCode("", 240, Color.BLACK, Color.WHITE));
    }
}
