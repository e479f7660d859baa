/*
 * Whichever of setCamera and surfaceCreated runs second starts the preview, because each checks
 * what the other sets: a non-null camera, or the surfaceCreated flag. The previewing flag lets
 * stopCameraPreview stop only a preview that has started, and a change to the surface restarts the
 * preview on the new holder. The flash methods do nothing until a camera has been set.
 */
package com.mm.android.dhqrscanner.camera;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * The surface that shows the camera's preview. Setting a camera configures it for the screen; the
 * preview runs while both a camera and the surface are there.
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
    public Camera camera;
    public CameraConfigurationManager cameraConfigurationManager;
    /**
     * Set and cleared only by the surface callbacks; setCamera reads it to tell whether the
     * surface already exists.
     */
    public boolean surfaceCreated = false;
    /**
     * True from a successful startPreview until the next stop, so a second stop does nothing.
     */
    public boolean previewing = false;

    public CameraPreview(Context context) {
        super(context);
        // Registers this view for its own surface callbacks, which drive every start and stop
        // after the first.
        getHolder().addCallback(this);
    }

    public void setCamera(Camera camera) {
        this.camera = camera;
        if (camera != null) {
            cameraConfigurationManager = new CameraConfigurationManager(getContext());
            // The camera's parameters are read and then written before any preview starts.
            cameraConfigurationManager.initFromCameraParameters(camera);
            cameraConfigurationManager.setDesiredCameraParameters(camera);
            if (surfaceCreated) {
                startCameraPreview();
            }
        }
    }

    public void startCameraPreview() {
        if (camera == null) {
            return;
        }
        // If setPreviewDisplay or startPreview throws, the exception is only printed and
        // previewing stays false.
        try {
            camera.setPreviewDisplay(getHolder());
            camera.startPreview();
            previewing = true;
            if (CameraConfigurationManager.autoFocusAble(camera)) {
                // One focus pass with no callback, and only on cameras that report auto focus.
                camera.autoFocus(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void stopCameraPreview() {
        if (camera != null && previewing) {
            previewing = false;
            camera.stopPreview();
        }
    }

    public void openFlash() {
        if (camera != null && cameraConfigurationManager != null) {
            cameraConfigurationManager.openFlashlight(camera);
        }
    }

    public void closeFlash() {
        if (camera != null && cameraConfigurationManager != null) {
            cameraConfigurationManager.closeFlashlight(camera);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceCreated = true;
        startCameraPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Stopping and starting again binds the preview to the holder after a change of size or
        // format.
        stopCameraPreview();
        startCameraPreview();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceCreated = false;
        stopCameraPreview();
    }
}
