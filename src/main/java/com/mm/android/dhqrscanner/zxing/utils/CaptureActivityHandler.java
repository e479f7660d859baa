/*
 * Two handlers share the work. This one runs on the main looper and takes the decode results,
 * while decodeHandler runs on its own thread and takes camera frames and the quit message. Each
 * requestFrame asks for exactly one frame, so after a failed decode the next frame is requested,
 * and after a success none is until requestFrame is called again. The waiting flag keeps results
 * that arrive after a success or a quit from reaching the scanner. The camera must already be open
 * when the handler is built.
 */
package com.mm.android.dhqrscanner.zxing.utils;

import android.graphics.Rect;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.mm.android.dhqrscanner.utils.QRScannerHelper;
import com.mm.android.dhqrscanner.zxing.ILCScanner;
import com.mm.android.dhqrscanner.zxing.camera.CameraManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Runs the zxing scan loop of a scanner view: asks the camera for a frame, decodes it on a
 * decode thread within the scanner's crop rectangle, and hands a result to the scanner or asks for
 * the next frame. The decode mode is a bit set: BARCODE_MODE for the 1D formats, QRCODE_MODE for
 * QR codes.
 */
public class CaptureActivityHandler extends Handler {
    /**
     * These are bits, so BARCODE_MODE | QRCODE_MODE (0x300) asks for the nine 1D formats and QR
     * code together.
     */
    public static final int BARCODE_MODE = 0x100;
    public static final int QRCODE_MODE = 0x200;

    /**
     * DECODE and QUIT go to decodeHandler; DECODE_SUCCEEDED and DECODE_FAILED come back to this
     * handler.
     */
    public static final int DECODE = 1;
    public static final int DECODE_SUCCEEDED = 2;
    public static final int DECODE_FAILED = 3;
    public static final int QUIT = 4;

    public final ILCScanner scanner;
    public final CameraManager cameraManager;
    public final HandlerThread decodeThread;
    public final Handler decodeHandler;
    public final MultiFormatReader reader = new MultiFormatReader();
    /**
     * handleMessage drops every result while this is false.
     */
    public boolean waiting;

    public CaptureActivityHandler(ILCScanner scanner, CameraManager cameraManager, int decodeMode) {
        // Results are handled on the main thread, whichever thread decoded them.
        super(Looper.getMainLooper());
        this.scanner = scanner;
        this.cameraManager = cameraManager;
        List<BarcodeFormat> formats = new ArrayList<>();
        if ((decodeMode & BARCODE_MODE) != 0) {
            formats.addAll(Arrays.asList(BarcodeFormat.CODABAR, BarcodeFormat.CODE_39, BarcodeFormat.CODE_93,
                    BarcodeFormat.CODE_128, BarcodeFormat.EAN_8, BarcodeFormat.EAN_13, BarcodeFormat.ITF,
                    BarcodeFormat.UPC_A, BarcodeFormat.UPC_E));
        }
        if ((decodeMode & QRCODE_MODE) != 0) {
            formats.add(BarcodeFormat.QR_CODE);
        }
        // The shared hints are copied, so TRY_HARDER and the character set are kept, only the
        // format list is replaced, and the shared map stays as it is.
        Map<DecodeHintType, Object> hints = new EnumMap<>(QRScannerHelper.DECODEHINTS);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        reader.setHints(hints);
        decodeThread = new HandlerThread("LC_decode");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == DECODE) {
                    decode((byte[]) msg.obj, msg.arg1, msg.arg2);
                } else if (msg.what == QUIT) {
                    // Ends the decode looper once the messages queued before QUIT have been
                    // handled.
                    decodeThread.quit();
                }
            }
        };
        // If the camera isn't open, both calls do nothing and no frame ever arrives.
        cameraManager.startPreview();
        requestFrame();
    }

    public final void requestFrame() {
        waiting = true;
        // The camera's one-shot callback delivers a single frame, which decode turns into exactly
        // one result message.
        cameraManager.requestPreviewFrame(decodeHandler, DECODE);
    }

    /** Turns a landscape frame upright in portrait and decodes the crop rectangle of it. */
    public final void decode(byte[] data, int width, int height) {
        byte[] frame = data;
        // In portrait the Y plane is turned a quarter clockwise. In a frame of width 4 and height
        // 2, the byte at x=1, y=0 moves to 1*2+2-0-1 = 3, which is row 1, column 1 of the upright
        // image, now 2 wide and 4 tall. The chroma bytes stay zero, and the luminance source
        // doesn't read them.
        if (QRScannerHelper.isPortOrientation(cameraManager.context)) {
            frame = new byte[data.length];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    frame[x * height + height - y - 1] = data[x + y * width];
                }
            }
            int tmp = width;
            width = height;
            height = tmp;
        }
        Result result = null;
        try {
            Rect rect = scanner.getCropRect();
            PlanarYUVLuminanceSource source;
            // The crop is used only when it is non-empty and lies inside the upright frame. A crop
            // running to right=500 on a frame 480 wide fails this test, and the whole frame is
            // decoded instead.
            if (rect != null && rect.left >= 0 && rect.top >= 0 && rect.right <= width && rect.bottom <= height
                    && !rect.isEmpty()) {
                source = new PlanarYUVLuminanceSource(frame, width, height, rect.left, rect.top,
                        rect.width(), rect.height(), false);
            } else {
                source = new PlanarYUVLuminanceSource(frame, width, height, 0, 0, width, height, false);
            }
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (Exception ignored) {
        } finally {
            // Clears the reader's state after every frame, whether the decode succeeded or threw.
            reader.reset();
        }
        if (result != null) {
            // Sent to this handler, so the result is handled on the main thread.
            obtainMessage(DECODE_SUCCEEDED, result).sendToTarget();
        } else {
            obtainMessage(DECODE_FAILED).sendToTarget();
        }
    }

    @Override
    public void handleMessage(Message msg) {
        if (!waiting) {
            return;
        }
        if (msg.what == DECODE_SUCCEEDED) {
            // Clearing the flag first ends the loop, and it stops a later result from being
            // delivered twice.
            waiting = false;
            scanner.handleDecode((Result) msg.obj);
        } else if (msg.what == DECODE_FAILED) {
            requestFrame();
        }
    }

    /** Stops the preview and the decode thread; no result is delivered after this. */
    public void quitSynchronously() {
        waiting = false;
        cameraManager.stopPreview();
        // QUIT is queued behind any DECODE still pending, so a frame being decoded finishes first.
        // The join waits for that at most 500 ms.
        Message.obtain(decodeHandler, QUIT).sendToTarget();
        try {
            decodeThread.join(500L);
        } catch (InterruptedException ignored) {
        }
        // Removes results posted by that last decode, so none reaches the scanner after quitting.
        removeMessages(DECODE_SUCCEEDED);
        removeMessages(DECODE_FAILED);
    }
}
