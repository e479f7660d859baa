/*
 * Receives Luban's compression outcome for the captured photo. On success it starts the upload-URL
 * request with the compressed file; on error it fails the call with code 200000 and the
 * upload-failed message.
 */
package com.tellaza.rnmodule.protocol;

import java.io.File;

import top.zibin.luban.OnCompressListener;

public class CompressCallback implements OnCompressListener {

    public final CaptureResultListener listener;

    public CompressCallback(CaptureResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(File file) {
        // 压缩成功后调用，返回压缩后的图片文件
        if (file != null) {
            // Without params or businessType, the executor keeps its current value, which is the
            // empty string unless it was set earlier.
            if (this.listener.params != null && this.listener.params.businessType != null) {
                GetCameraExecute.setBusinessType(this.listener.execute, this.listener.params.businessType);
            }
            GetCameraExecute.invokeRequestUploadUrl(this.listener.execute, file);
        }
    }

    @Override
    public void onError(Throwable e) {
        // 当压缩过程出现问题时调用
        this.listener.execute.fail(GetCameraExecute.getCallBack(this.listener.execute), 200000, "上传失败");
    }

    @Override
    public void onStart() {
        //压缩开始前调用，可以在方法内启动 loading UI
    }

}
