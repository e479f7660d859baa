/*
 * Picks camera settings for a scanner preview. initFromCameraParameters switches to auto or macro
 * focus when the camera supports it, reads the screen size, chooses a preview size that matches it
 * (with width and height swapped in portrait), and stores screen, preview and camera resolutions
 * in public fields. setDesiredCameraParameters must run after that, because it applies
 * previewResolution along with a zoom level and the display rotation. Flash and focus modes are
 * chosen through findSupportedValue, which returns the first candidate the camera lists.
 */
package com.mm.android.dhqrscanner.camera;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.util.Log;
import android.view.Surface;
import android.view.WindowManager;

import com.mm.android.dhqrscanner.utils.QRScannerHelper;

import java.util.Collection;

public class CameraConfigurationManager
{
    public final Context context;
    public Point cameraResolution;
    public Point previewResolution;
    public Point screenResolution;

    public CameraConfigurationManager(Context context)
    {
        this.context = context;
    }

    public static boolean autoFocusAble(Camera camera)
    {
        // True when the camera lists auto or macro among its supported focus modes.
        return findSupportedValue(camera.getParameters().getSupportedFocusModes(), new String[] { Camera.Parameters.FOCUS_MODE_AUTO, Camera.Parameters.FOCUS_MODE_MACRO }) != null;
    }

    /**
     * Candidates are tried in argument order, so callers list them by preference; returns null
     * when the collection is null or none of the candidates match.
     */
    public static String findSupportedValue(Collection<String> supportedValues, String... candidates)
    {
        if (supportedValues != null)
        {
            int count = candidates.length;
            int index = 0;
            while (index < count)
            {
                String candidate = candidates[index];
                if (supportedValues.contains(candidate)) {
                    return candidate;
                }
                index += 1;
            }
        }
        return null;
    }

    public static Point getBestPreviewResolution(Camera.Parameters parameters, Point targetResolution)
    {
        Point bestResolution = QRScannerHelper.findBestPreviewSizeValue(parameters.getSupportedPreviewSizes(), targetResolution);
        if (bestResolution == null)
        {
            // Fall back to the camera's current preview size
            Camera.Size previewSize = parameters.getPreviewSize();
            bestResolution = new Point(previewSize.width, previewSize.height);
        }
        return bestResolution;
    }

    public static boolean isAutoFocus(Camera camera)
    {
        String focusMode = camera.getParameters().getFocusMode();
        // Only auto and macro count, so any other current mode makes initFromCameraParameters
        // switch focus when the camera supports auto or macro.
        return (Camera.Parameters.FOCUS_MODE_AUTO.equals(focusMode)) || (Camera.Parameters.FOCUS_MODE_MACRO.equals(focusMode));
    }

    public final void setFlashlight(Camera camera, boolean on)
    {
        Camera.Parameters parameters = camera.getParameters();
        String flashMode;
        if (on) {
            // Torch is preferred over on; if neither is listed, flashMode stays null and the mode
            // is left unchanged, though the parameters are still written back.
            flashMode = findSupportedValue(parameters.getSupportedFlashModes(), new String[] { Camera.Parameters.FLASH_MODE_TORCH, Camera.Parameters.FLASH_MODE_ON });
        } else {
            flashMode = findSupportedValue(parameters.getSupportedFlashModes(), new String[] { Camera.Parameters.FLASH_MODE_OFF });
        }
        if (flashMode != null) {
            parameters.setFlashMode(flashMode);
        }
        camera.setParameters(parameters);
    }

    public void closeFlashlight(Camera camera)
    {
        setFlashlight(camera, false);
    }

    public final void setZoomParameters(Camera.Parameters parameters)
    {
        String zoomSupported = parameters.get("zoom-supported");
        // Returns early only when the camera explicitly reports zoom as unsupported; a missing key
        // still lets the keys below be tried.
        if (zoomSupported != null && !Boolean.parseBoolean(zoomSupported)) {
            return;
        }
        // Zoom is handled in tenths
        String maxZoom = parameters.get("max-zoom");
        // The target is 27 tenths (2.7x), lowered to the camera maximum: a max-zoom of "2.0" gives
        // 20.
        int zoom = 27;
        if (maxZoom != null)
        {
            try
            {
                int maxZoomTenths = (int)(Double.parseDouble(maxZoom) * 10.0D);
                if (27 > maxZoomTenths) {
                    zoom = maxZoomTenths;
                }
            }
            catch (NumberFormatException ignored) {}
        }
        String takingPictureZoomMax = parameters.get("taking-picture-zoom-max");
        if (takingPictureZoomMax != null)
        {
            try
            {
                // This value is parsed as a plain integer, without the tenths scaling, and caps
                // zoom as it stands.
                int takingPictureMax = Integer.parseInt(takingPictureZoomMax);
                if (zoom > takingPictureMax) {
                    zoom = takingPictureMax;
                }
            }
            catch (NumberFormatException ignored) {}
        }
        String motZoomValues = parameters.get("mot-zoom-values");
        if (motZoomValues != null) {
            // The helper chooses a zoom from the listed values, given the current target.
            zoom = QRScannerHelper.findBestMotZoomValue(motZoomValues, zoom);
        }
        String motZoomStep = parameters.get("mot-zoom-step");
        if (motZoomStep != null)
        {
            try
            {
                int step = (int)(Double.parseDouble(motZoomStep.trim()) * 10.0D);
                if (step > 1) {
                    // Rounds down to a multiple of the step: a step of "0.5" gives 5, so 27
                    // becomes 25; steps of 1 or less leave zoom unchanged.
                    zoom -= zoom % step;
                }
            }
            catch (NumberFormatException ignored) {}
        }
        if ((maxZoom != null) || (motZoomValues != null)) {
            // Written back as a decimal, so 25 becomes "2.5", and only when one of these keys
            // exists.
            parameters.set("zoom", String.valueOf(zoom / 10.0D));
        }
        if (takingPictureZoomMax != null) {
            // This key gets the integer zoom directly.
            parameters.set("taking-picture-zoom", zoom);
        }
    }

    public Point getCameraResolution()
    {
        return this.cameraResolution;
    }

    public int getDisplayOrientation()
    {
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        int degrees = 0;
        // Reads the info of camera 0 regardless of which camera the caller opened.
        Camera.getCameraInfo(0, cameraInfo);
        int rotation = ((WindowManager)this.context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
        switch (rotation)
        {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                break;
        }
        if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // Front camera: with orientation 270 and degrees 90, (360 - 0) % 360 gives 0; the
            // back-camera branch gives (90 - 0 + 360) % 360 = 90 for orientation 90 in natural
            // rotation.
            return (360 - (cameraInfo.orientation + degrees) % 360) % 360;
        }
        return (cameraInfo.orientation - degrees + 360) % 360;
    }

    public Point getPreviewResolution()
    {
        return this.previewResolution;
    }

    public Point getScreenResolution()
    {
        return this.screenResolution;
    }

    public void initFromCameraParameters(Camera camera)
    {
        Camera.Parameters parameters = camera.getParameters();
        // Focus is changed only when auto or macro is supported and not already active, and it is
        // applied at once, before the resolutions are worked out.
        if ((autoFocusAble(camera)) && (!isAutoFocus(camera))) {
            parameters.setFocusMode(findSupportedValue(parameters.getSupportedFocusModes(), new String[] { Camera.Parameters.FOCUS_MODE_AUTO, Camera.Parameters.FOCUS_MODE_MACRO }));
            camera.setParameters(parameters);
        }
        this.screenResolution = QRScannerHelper.getScreenResolution(this.context);
        Point targetResolution = new Point();
        targetResolution.x = this.screenResolution.x;
        targetResolution.y = this.screenResolution.y;
        // In portrait the target swaps x and y, so a 1080x1920 screen asks for a 1920x1080
        // preview.
        if (QRScannerHelper.isPortOrientation(this.context))
        {
            targetResolution.x = this.screenResolution.y;
            targetResolution.y = this.screenResolution.x;
        }
        this.previewResolution = getBestPreviewResolution(parameters, targetResolution);
        if (QRScannerHelper.isPortOrientation(this.context)) {
            // In portrait the chosen size is swapped back to screen orientation; in landscape
            // cameraResolution is the same Point object as previewResolution.
            this.cameraResolution = new Point(this.previewResolution.y, this.previewResolution.x);
        } else {
            this.cameraResolution = this.previewResolution;
        }
        Log.e("CameraConfiguration-LC", "Screen resolution: " + this.screenResolution);
        Log.e("CameraConfiguration-LC", "Camera resolution: " + this.cameraResolution);
        Log.e("CameraConfiguration-LC", "Preview resolution: " + this.previewResolution);
    }

    public void openFlashlight(Camera camera)
    {
        setFlashlight(camera, true);
    }

    public void setCameraResolution(Point resolution)
    {
        this.cameraResolution = resolution;
    }

    public void setDesiredCameraParameters(Camera camera)
    {
        Camera.Parameters parameters = camera.getParameters();
        // previewResolution must already be set by initFromCameraParameters or
        // setPreviewResolution, or this line throws a NullPointerException.
        parameters.setPreviewSize(this.previewResolution.x, this.previewResolution.y);
        setZoomParameters(parameters);
        // Display orientation is set on the camera itself, not through the parameters.
        camera.setDisplayOrientation(getDisplayOrientation());
        camera.setParameters(parameters);
    }

    public void setPreviewResolution(Point resolution)
    {
        this.previewResolution = resolution;
    }

    public void setScreenResolution(Point resolution)
    {
        this.screenResolution = resolution;
    }
}
