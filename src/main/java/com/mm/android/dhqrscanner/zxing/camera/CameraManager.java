package com.mm.android.dhqrscanner.zxing.camera;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import com.mm.android.dhqrscanner.camera.CameraConfigurationManager;

import java.io.IOException;

/**
 * Holds the back camera for the zxing scanner view: opens it onto a surface, runs the preview and
 * hands single preview frames to a handler.
 */
public class CameraManager {
    public final Context context;
    public final CameraConfigurationManager configManager;
    public Camera camera;
    public boolean previewing;

    public CameraManager(Context context) {
        this.context = context;
        this.configManager = new CameraConfigurationManager(context);
    }

    public synchronized boolean isOpen() {
        return camera != null;
    }

    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        Camera theCamera = camera;
        if (theCamera == null) {
            theCamera = Camera.open();
            if (theCamera == null) {
                throw new IOException("No back camera");
            }
            camera = theCamera;
        }
        configManager.initFromCameraParameters(theCamera);
        configManager.setDesiredCameraParameters(theCamera);
        theCamera.setPreviewDisplay(holder);
    }

    public synchronized void closeDriver() {
        if (camera != null) {
            camera.release();
            camera = null;
            previewing = false;
        }
    }

    /** The preview size as the camera gives it (landscape). */
    public Point getCameraResolution() {
        return configManager.getPreviewResolution();
    }

    public synchronized void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public synchronized void stopPreview() {
        if (camera != null && previewing) {
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewing = false;
        }
    }

    /**
     * The next preview frame goes to handler as message what, with its width in arg1, its height
     * in arg2 and the bytes in obj.
     */
    public synchronized void requestPreviewFrame(final Handler handler, final int what) {
        if (camera != null && previewing) {
            camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] data, Camera camera) {
                    Point resolution = getCameraResolution();
                    if (handler != null && resolution != null) {
                        handler.obtainMessage(what, resolution.x, resolution.y, data).sendToTarget();
                    }
                }
            });
        }
    }

    public synchronized void openFlash() {
        if (camera != null) {
            configManager.openFlashlight(camera);
        }
    }

    public synchronized void closeFlash() {
        if (camera != null) {
            configManager.closeFlashlight(camera);
        }
    }
}
