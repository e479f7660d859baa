/*
 * Runs a scan loop on the legacy Camera API. restartScan opens the first back-facing camera and,
 * 500 ms later, arms a one-shot preview callback. Each delivered frame goes to a
 * CameraDecodeHandler on its own HandlerThread. That handler decodes it through this view's
 * DecodeListener implementation and posts the text to resultHandler on the thread that built the
 * view. A non-empty result goes to the listener and ends the loop, while an empty one re-arms the
 * callback for another frame. onScanPause clears queued work and releases the camera;
 * onScanDestory quits the decode thread.
 */
package com.mm.android.dhqrscanner;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.mm.android.dhqrscanner.api.IDHScanner;
import com.mm.android.dhqrscanner.camera.CameraPreview;

public abstract class BaseScannerView extends RelativeLayout implements IDHScanner, Camera.PreviewCallback,
        CameraDecodeHandler.DecodeListener {
    public BaseScannerView(Context context) {
        super(context);
        initView(context);
    }

    public BaseScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BaseScannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public Camera camera;
    public CameraPreview cameraPreview;
    public ScannerStyleView styleView;
    public HandleDecodeResultListener decodeResultListener;
    public CameraDecodeHandler decodeHandler;
    public HandlerThread decodeThread;
    public Handler uiHandler;
    /**
     * resultHandler and previewCallbackRunnable are field initializers, which Java runs before a
     * constructor body, so both exist when the decode handler is built here. The no-argument
     * Handler binds to the constructing thread's looper.
     */
    public final void initView(Context context) {
        uiHandler = new Handler();
        if(cameraPreview == null) {
            cameraPreview = new CameraPreview(context);
            addView(cameraPreview);
        }
        startDecodeThread(context);
    }

    /**
     * Returns early while a live decode thread exists, so repeated calls from startCamera start no
     * extra threads. Once a thread quit by onScanDestory has ended, the next call starts a new
     * one.
     */
    public final void startDecodeThread(Context context){
        if(decodeThread != null && decodeThread.isAlive())return;
        decodeThread = new HandlerThread("Camera_decode");
        decodeThread.start();
        decodeHandler = new CameraDecodeHandler(context, decodeThread.getLooper(), resultHandler, this);
    }
    /**
     * cameraId here is an index for Camera.open. Any failure is reported through openCamerError
     * instead of being thrown.
     */
    public final void openCamera(int cameraId) {
        try {
            camera = Camera.open(cameraId);
            cameraPreview.setCamera(camera);
        } catch (Exception e){
            if(decodeResultListener != null){
                decodeResultListener.openCamerError();
            }
        }
    }

    @Override
    public void onFlash(boolean isOpenFlash) {
        if(isOpenFlash){
            cameraPreview.openFlash();
        }else {
            cameraPreview.closeFlash();
        }
    }

    /**
     * Posts the frame to the decode thread, with width in arg1, height in arg2 and the bytes in
     * obj. Decoding then runs off the thread that delivers frames.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        int width = size.width;
        int height = size.height;
        Handler handler = decodeHandler;
        handler.sendMessage(handler.obtainMessage(CameraDecodeHandler.DECODE_DATA, width,
                height, data));
    }

    @Override
    public void onScanDestory() {
        if(decodeThread != null){
            decodeThread.quit();
        }
    }

    /**
     * Queued decode and result messages are dropped, and the one-shot callback and pending
     * runnable are cancelled, before the camera is released. This way a late result cannot re-arm
     * a released camera.
     */
    @Override
    public void onScanPause() {
        if(decodeHandler != null){
            decodeHandler.removeCallbacksAndMessages(null);
        }
        if(resultHandler != null){
            resultHandler.removeCallbacksAndMessages(null);
        }
        if(camera != null){
            try {
                camera.setOneShotPreviewCallback(null);
            }catch (Exception e){

            }
        }
        if(uiHandler != null){
            uiHandler.removeCallbacks(previewCallbackRunnable);
        }
        stopCamera();
    }

    @Override
    public void onScanResume() {
        restartScan();
    }

    /**
     * Replaces any pending runnable, so at most one delayed arming is queued.
     */
    @Override
    public void restartScan() {
        startCamera(Camera.CameraInfo.CAMERA_FACING_BACK);//只支持后置摄像头
        uiHandler.removeCallbacks(previewCallbackRunnable);
        uiHandler.postDelayed(previewCallbackRunnable, 500);
    }


    /**
     * Arms a single preview frame on the current camera and does nothing if the camera was
     * released meanwhile. Exceptions from the camera are printed, not thrown.
     */
    public Runnable previewCallbackRunnable = new Runnable() {
        @Override
        public void run() {
            /** 设置预览回调 */
            Camera cameraM = camera;
            if(cameraM != null) {
                try {
                    cameraM.setOneShotPreviewCallback(BaseScannerView.this);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Handler : 接收解析结果，在view中做处理
     */
    public Handler resultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // For a non-empty result, the listener gets the text, the last unrotated frame kept by
            // the decode handler and the preview size that matches that frame. An empty result or
            // a missing listener instead re-arms the one-shot callback, so scanning continues only
            // until something decodes.
            switch (msg.what) {
                case CameraDecodeHandler.RESULT_SUCCESS:
                    String decodeResult = (String) msg.obj;
                    if(decodeResultListener != null && !TextUtils.isEmpty(decodeResult)){
                        try {
                            Camera.Size size = camera.getParameters().getPreviewSize();
                            int width = size.width;
                            int height = size.height;
                            decodeResultListener.handleDecodeResult(decodeResult, decodeHandler.getData(), width, height);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }else {
                        try {
                            camera.setOneShotPreviewCallback(BaseScannerView.this);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    break;
                default:

            }

        };

    };

    public interface HandleDecodeResultListener{
        void handleDecodeResult(String codeData, byte[] data, int previewWidth, int previewHeight);
        void openCamerError();
    }
    public void setHandleDecodeResuleListener(HandleDecodeResultListener resuleListener){
        decodeResultListener = resuleListener;
    }
    //应该让它只调用一次，所以做一下检查。
    public void startCamera(int cameraId) {
        // cameraId is compared with CameraInfo.facing, so it must be a CAMERA_FACING constant; the
        // first camera with that facing is opened by its index. Nothing happens while a camera is
        // held, and no match leaves camera null.
        if (camera == null) {
            // Restarts the decode thread if onScanDestory quit it.
            startDecodeThread(getContext());
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                Camera.getCameraInfo(i, cameraInfo);
                if (cameraInfo.facing == cameraId) {
                    openCamera(i);
                    break;
                }
            }
        }
    }

    /**
     * Nulling camera lets the next startCamera open a camera again. Exceptions during teardown are
     * swallowed.
     */
    public void stopCamera() {
        // 回收
        try {
            if (camera != null) {
                cameraPreview.stopCameraPreview();
                cameraPreview.setCamera(null);
                camera.release();
                camera = null;
            }
        } catch (Exception e) {
        }
    }
}
