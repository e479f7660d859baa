/*
 * Holds one camera2 capture session and routes every action through applyRequest, switching on an
 * int code. The opened CameraDevice must be handed in first. Starting the preview then builds a
 * JPEG ImageReader and a surface on the TextureView, and asks for a session over both, which
 * arrives asynchronously in onConfigured. Pictures can be taken only after that, and each JPEG
 * reaches the RequestCallback through the reader's listener.
 */
package com.tellaza.rnmodule.takephoto;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CaptureRequest;
import android.media.ImageReader;
import android.os.Handler;
import android.util.Size;
import android.view.Surface;
import android.view.TextureView;

import java.util.Arrays;

/**
 * A camera2 session driven by request codes: 1 hands in the opened CameraDevice, 2 starts the preview
 * on a TextureView (with the RequestCallback that gets each captured picture), 8 takes a picture.
 */
public class CameraSession {

    public static final int RQ_SET_DEVICE = 1;
    public static final int RQ_START_PREVIEW = 2;
    public static final int RQ_TAKE_PICTURE = 8;

    private final Context context;
    private final Handler handler;
    private final CameraSettings settings;
    private CameraDevice device;
    private CameraCaptureSession session;
    private ImageReader imageReader;
    private Surface previewSurface;

    public CameraSession(Context context, Handler handler, CameraSettings settings) {
        this.context = context;
        this.handler = handler;
        this.settings = settings;
    }

    /**
     * Code 1 expects the device in args[0], and code 2 the TextureView in args[0] and the
     * RequestCallback in args[1]; any other code does nothing. Camera access and state errors are
     * printed and swallowed, so the caller learns of no failure.
     */
    public void applyRequest(int request, Object... args) {
        try {
            if (request == RQ_SET_DEVICE) {
                device = (CameraDevice) args[0];
            } else if (request == RQ_START_PREVIEW) {
                startPreview((TextureView) args[0], (RequestCallback) args[1]);
            } else if (request == RQ_TAKE_PICTURE && session != null) {
                CaptureRequest.Builder builder = device.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE);
                builder.addTarget(imageReader.getSurface());
                // No capture callback is passed: the JPEG is delivered only through the
                // ImageReader listener set in startPreview.
                session.capture(builder.build(), null, handler);
            }
        } catch (CameraAccessException | IllegalStateException e) {
            e.printStackTrace();
        }
    }

    private void startPreview(TextureView textureView, final RequestCallback callback) throws CameraAccessException {
        // Without an earlier RQ_SET_DEVICE the preview silently does not start.
        if (device == null) {
            return;
        }
        Size size = settings.getPictureSize();
        // maxImages is 2, so no more than two acquired JPEG frames can be open at the same time.
        imageReader = ImageReader.newInstance(size.getWidth(), size.getHeight(), ImageFormat.JPEG, 2);
        imageReader.setOnImageAvailableListener(callback::onDataBack, handler);
        SurfaceTexture texture = textureView.getSurfaceTexture();
        final Surface preview = new Surface(texture);
        previewSurface = preview;
        device.createCaptureSession(Arrays.asList(preview, imageReader.getSurface()), new CameraCaptureSession.StateCallback() {
            @Override
            public void onConfigured(CameraCaptureSession captureSession) {
                // Stored first, so take-picture requests are accepted from here on even if
                // starting the repeating preview below fails.
                session = captureSession;
                try {
                    CaptureRequest.Builder builder = device.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
                    builder.addTarget(preview);
                    session.setRepeatingRequest(builder.build(), null, handler);
                    // The callback hears of success only after the repeating preview request has
                    // been submitted.
                    callback.onRequestComplete();
                } catch (CameraAccessException | IllegalStateException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onConfigureFailed(CameraCaptureSession captureSession) {
            }
        }, handler);
    }

    /**
     * Closes the session before the device, then the reader and the preview surface; each is
     * nulled, so a second call does nothing.
     */
    public void release() {
        if (session != null) {
            session.close();
            session = null;
        }
        if (device != null) {
            device.close();
            device = null;
        }
        if (imageReader != null) {
            imageReader.close();
            imageReader = null;
        }
        if (previewSurface != null) {
            previewSurface.release();
            previewSurface = null;
        }
    }
}
