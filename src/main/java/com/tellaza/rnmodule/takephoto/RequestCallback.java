/*
 * Base class for optional camera session callbacks; every method is an empty default, so
 * subclasses override only the events they need.
 */
package com.tellaza.rnmodule.takephoto;

import android.media.ImageReader;

public abstract class RequestCallback {
    /**
     * 会话完毕
     */
    public void onRequestComplete() {}

    /**
     * 取预览数据，使用时请使用：{@link android.media.Image#close()}关闭被使用的数据。
     */
    public void onDataBack(ImageReader reader) {}

    /**
     * Receives the autofocus mode as an int; ignored unless overridden.
     */
    public void onAFStateChanged(int CurrentMode) {}

    /**
     * 屏幕方向改变
     */
    public void onViewChange(int width, int height) {}

    /**
     * 录像开始回调
     */
    public void onRecordStarted(boolean isSuc) {}

    /**
     * 录像结束回调
     */
    public void onRecordStopped(String filePath, int width, int height) {}
}
