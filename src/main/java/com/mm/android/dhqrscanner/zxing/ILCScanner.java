package com.mm.android.dhqrscanner.zxing;

import android.graphics.Rect;
import android.os.Handler;

import com.google.zxing.Result;
import com.mm.android.dhqrscanner.api.IDHScanner;
import com.mm.android.dhqrscanner.zxing.camera.CameraManager;

/**
 * The scanner that CaptureActivityHandler serves: its camera, the part of the frame to decode,
 * the handler that receives the decode messages and the result.
 */
public interface ILCScanner extends IDHScanner {
    CameraManager getCameraManager();

    Rect getCropRect();

    Handler getHandler();

    void handleDecode(Result rawResult);
}
