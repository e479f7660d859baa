/*
 * Hosts a camera preview surface and runs a scan session on it. onScanResume builds a fresh
 * CameraManager, and initCamera2 opens the camera either at once, when the surface already exists,
 * or later from surfaceCreated. Opening the camera also creates the CaptureActivityHandler, which
 * decodes barcodes and QR codes and reports through handleDecode to both optional listeners.
 * surfaceReady and callbackRegistered carry the surface and holder-callback state between the
 * resume, pause and surface callbacks.
 */
package com.mm.android.dhqrscanner;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.RelativeLayout;

import com.google.zxing.Result;
import com.mm.android.dhqrscanner.camera.CameraPreview;
import com.mm.android.dhqrscanner.zxing.ILCScanner;
import com.mm.android.dhqrscanner.zxing.camera.CameraManager;
import com.mm.android.dhqrscanner.zxing.utils.CaptureActivityHandler;

import java.io.IOException;

public abstract class BaseLCScannerView extends RelativeLayout implements ILCScanner,
        SurfaceHolder.Callback {
    public BaseLCScannerView(Context context) {
        super(context);
        initViews(context);
    }

    public BaseLCScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public BaseLCScannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public OnScanResultListener scanResultListener;
    public BaseScannerView.HandleDecodeResultListener decodeResultListener;
    protected CameraManager cameraManager;
    public CaptureActivityHandler captureHandler;
    public Rect cropRect;
    public boolean surfaceReady = false;

    public SurfaceView surfaceView;
    public ScannerStyleView styleView;

    public boolean callbackRegistered = false;

    /**
     * Runs from each constructor. When no camera_preview child is found, a CameraPreview is
     * created and added. Registering this view as the holder callback lets surfaceCreated open the
     * camera once the surface exists.
     */
    public final void initViews(Context context) {
        styleView = findViewById(R.id.dh_scannerstyle_view);
        surfaceView = findViewById(R.id.camera_preview);
        if(surfaceView == null){
            surfaceView = new CameraPreview(context);
            addView(surfaceView);
        }

        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);
        callbackRegistered = true;

    }

    /**
     * Opens the camera on the holder at most once: a call while the driver is already open returns
     * early. Uses cameraManager, so onScanResume must have run first. A surviving handler is
     * reused, and the crop rectangle is refreshed against the camera resolution. IOException and
     * RuntimeException are logged and swallowed, so callers get no failure signal.
     */
    public final void initCamera2(SurfaceHolder surfaceHolder) {
        if (surfaceHolder == null) {
            throw new IllegalStateException("No SurfaceHolder provided");
        }
        if (cameraManager.isOpen()) {
            Log.w("ContentValues", "initCamera() while already open -- late SurfaceView callback?");
            return;
        }
        Log.e(getClass().getSimpleName(), "initCamera");
        try {
            cameraManager.openDriver(surfaceHolder);
            if (captureHandler == null) {
                // The two mode flags are OR'd so one handler decodes both barcodes and QR codes.
                captureHandler = new CaptureActivityHandler(this, cameraManager, CaptureActivityHandler.BARCODE_MODE | CaptureActivityHandler.QRCODE_MODE);
            }
            updateCropRect();
        } catch (IOException ioe) {
            Log.w("ContentValues", ioe);

            return;
        } catch (RuntimeException e) {
            Log.w("ContentValues", "Unexpected error initializing camera", e);
            return;
        }
    }


    /**
     * Needs a laid-out view, because a zero container width or height throws ArithmeticException
     * in the scaling below.
     */
    public final void updateCropRect() {
        // The resolution's x and y are swapped, so view width maps to the camera's y extent. For
        // example, a 1920x1080 resolution gives cameraWidth 1080 and cameraHeight 1920.
        int cameraWidth = cameraManager.getCameraResolution().y;
        int cameraHeight = cameraManager.getCameraResolution().x;

        /** 获取布局中扫描框的位置信息 */
        if (styleView == null) {
            styleView = findViewById(R.id.dh_scannerstyle_view);
        }
        Rect cropRect = styleView.getRect();
        int location[] = new int[2];
        styleView.getLocationInWindow(location);
        //获取布局位置
        int containerLocation[] = new int[2];
        this.getLocationInWindow(containerLocation);

        // Left comes from the frame alone. Top adds the style view's vertical offset inside this
        // container, taken from the two window locations.
        int cropLeft = cropRect.left;
        int cropTop = location[1] - containerLocation[1] + cropRect.top;

        int cropWidth = cropRect.right - cropRect.left;
        int cropHeight = cropRect.bottom - cropRect.top;

        int containerWidth = getWidth();
        int containerHeight = getHeight();
        // Multiplying before dividing keeps integer precision. For example, cropLeft 200,
        // cameraWidth 1080 and containerWidth 540 give x 400; cropTop 300, cameraHeight 1920 and
        // containerHeight 960 give y 600.
        int x = cropLeft * cameraWidth / containerWidth;
        int y = cropTop * cameraHeight / containerHeight;

        int width = cropWidth * cameraWidth / containerWidth;
        int height = cropHeight * cameraHeight / containerHeight;
        // With the numbers above, a 400x400 frame scales to 800x800, giving Rect(400, 600, 1200,
        // 1400).
        this.cropRect = new Rect(x, y, width + x, height + y);
        Log.d("TAG", this.cropRect.toString());

    }

    /**
     * Computed on first request and then reused. Later layout changes are picked up only when
     * initCamera2 calls updateCropRect again.
     */
    @Override
    public Rect getCropRect() {
        if (cropRect == null) {
            updateCropRect();
        }
        return cropRect;
    }

    /**
     * Overrides View.getHandler to return the capture handler, which is null before the camera
     * opens and after a pause.
     */
    @Override
    public android.os.Handler getHandler() {
        return captureHandler;
    }

    /**
     * The decode listener gets only the text, with null frame data and a zero preview size.
     */
    @Override
    public void handleDecode(Result rawResult) {
        if (scanResultListener != null) {
            scanResultListener.onScanResult(rawResult);
        }
        if(decodeResultListener != null) {
            decodeResultListener.handleDecodeResult(rawResult.getText(), null, 0, 0);
        }
    }

    @Override
    public void onFlash(boolean isOpenFlash) {
        if(isOpenFlash){
            cameraManager.openFlash();
        }else {
            cameraManager.closeFlash();
        }
    }

    /**
     * The holder callback is removed only when the surface is already gone. A live surface keeps
     * its registration, so onScanResume can reopen the camera on it directly.
     */
    @Override
    public void onScanPause() {
        if (captureHandler != null) {
            captureHandler.quitSynchronously();
            captureHandler = null;
        }
        cameraManager.closeDriver();
        if (!surfaceReady) {
            surfaceView.getHolder().removeCallback(this);
            Log.e("BaseLcScannerView", "removeCallback");
            callbackRegistered = false;
        }
    }

    /**
     * Builds a new CameraManager on every resume and drops any old handler. If the surface is
     * ready, the camera opens now. Otherwise a valid surface with no registered callback is
     * treated as ready and opened, and the callback is registered again so a later surface opens
     * the camera through surfaceCreated.
     */
    @Override
    public void onScanResume() {
        cameraManager = new CameraManager(getContext().getApplicationContext());
        captureHandler = null;
        if (surfaceReady) {
            initCamera2(surfaceView.getHolder());
        } else {
            if(!callbackRegistered && surfaceView.getHolder() != null
                    && surfaceView.getHolder().getSurface() != null
                    && surfaceView.getHolder().getSurface().isValid()) {
                surfaceReady = true;
                initCamera2(surfaceView.getHolder());
            }
            if(surfaceView.getHolder() != null) {
                surfaceView.getHolder().addCallback(this);
                callbackRegistered = true;
            }
        }
    }

    @Override
    public void onScanDestory() {

    }

    @Override
    public void restartScan() {

    }

    /**
     * surfaceReady makes this open the camera once per surface lifetime. A null holder is only
     * logged here, and initCamera2 then throws IllegalStateException.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Log.e("LC-TestFragment", "surfaceCreated");
        if (holder == null) {
            Log.d("ContentValues", "*** WARNING *** surfaceCreated() gave us a null surface!");
        }
        if (!surfaceReady) {
            surfaceReady = true;
            initCamera2(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    /**
     * Clearing the flag makes the next onScanResume wait for surfaceCreated and makes onScanPause
     * remove the holder callback.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        Log.e(getClass().getSimpleName(), "surfaceDestroyed");
    }

    /**
     * Takes BaseScannerView's listener type, not the nested interface of the same name declared
     * below.
     */
    public void setHandleDecodeResuleListener(BaseScannerView.HandleDecodeResultListener resuleListener){
        decodeResultListener = resuleListener;
    }

    /**
     * Sets the listener to be notified of scan result callbacks.
     *
     * @param resultListener Listener notified with each decoded result.
     */
    public void setOnScanResultListener(OnScanResultListener resultListener) {
        scanResultListener = resultListener;
    }

    public interface OnScanResultListener {
        void onScanResult(Result rawResult);
    }

    public interface HandleDecodeResultListener{
        void handleDecodeResult(String codeData, byte[] data, int previewWidth, int previewHeight);
        void openCamerError();
    }
}
