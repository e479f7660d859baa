package com.tellaza.rnmodule.takephoto;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.util.Size;

/**
 * The picture size a CameraSession captures at: the largest JPEG size of camera "0", or 1920x1080
 * when the camera can't be asked.
 */
public class CameraSettings {

    private final Context context;

    public CameraSettings(Context context) {
        this.context = context;
    }

    public Size getPictureSize() {
        Size best = new Size(1920, 1080);
        try {
            CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
            StreamConfigurationMap map = manager.getCameraCharacteristics("0").get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            Size[] sizes = map == null ? null : map.getOutputSizes(ImageFormat.JPEG);
            if (sizes != null && sizes.length > 0) {
                best = sizes[0];
                for (Size size : sizes) {
                    if ((long) size.getWidth() * size.getHeight() > (long) best.getWidth() * best.getHeight()) {
                        best = size;
                    }
                }
            }
        } catch (Exception e) {
            // no camera information: keep the default size
        }
        return best;
    }
}
