/*
 * Concrete BaseLCScannerView that adds no scanning behavior of its own. It exposes the camera
 * manager and stores the flag choosing between recognition inside the scan frame and over the
 * whole view.
 */
package com.mm.android.dhqrscanner;

import android.content.Context;
import android.util.AttributeSet;

import com.mm.android.dhqrscanner.zxing.camera.CameraManager;

public class LCScannerView extends BaseLCScannerView{
    public LCScannerView(Context context) {
        super(context);
        init();
    }

    public LCScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LCScannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public final void init() {

    }

    /**
     * Null until onScanResume has created the manager.
     */
    @Override
    public CameraManager getCameraManager() {
        return cameraManager;
    }

    /**
     * 设置是否在限定的扫描框区域内进行扫描识别
     * @param scanInRect  true : 在限定的框内扫描识别； false：全局识别
     */
    public boolean scanInRect = false;
    public void setScanInRect(boolean scanInRect) {
        this.scanInRect = scanInRect;
    }

}
