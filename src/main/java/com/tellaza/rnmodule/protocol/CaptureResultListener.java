/*
 * Handles the camera result of one getCamera call. On a successful capture it takes the photo from
 * the executor's ImageUtil, has the media scanner index it, and passes it to Luban compression,
 * whose CompressCallback continues the upload. A missing photo or a non-OK result reports the
 * cancel failure through the executor's callback instead.
 */
package com.tellaza.rnmodule.protocol;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.tellaza.common.Constant;
import com.tellaza.common.utils.ImageUtil;
import com.tellaza.rnmodule.protocol.param.UploadTagParams;
import com.lc.stl.mvp.IActivityResultDispatch;

import java.io.File;

import top.zibin.luban.Luban;

public class CaptureResultListener implements IActivityResultDispatch.OnActivityResultListener {
    /**
     * These fields are public so that CompressCallback can reach the executor, its callback and
     * the request params after compression.
     */
    public final GetCameraExecute execute;
    public final Activity activity;
    public final UploadTagParams params;

    public CaptureResultListener(
            GetCameraExecute execute,
            Activity activity,
            UploadTagParams params) {
        this.execute = execute;
        this.activity = activity;
        this.params = params;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == Constant.REQUEST_CODE_IMAGE_CAPTURE_RN) {
            if (resultCode == Activity.RESULT_OK) {
                // imageUtil was set by captureImage before the camera launched; a null photo here
                // ends the call with the cancel code.
                File file = GetCameraExecute.getImageUtil(execute).getPhoto();
                if (file == null) {
                    GetCameraExecute.invokeFailOnNoPhoto(execute, GetCameraExecute.getCallBack(execute), 300000, "取消上传");
                    return;
                }

                Uri uri;
                // From API 24 the scan URI is a content URI built by ImageUtil; older versions use
                // a plain file URI.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    uri = ImageUtil.getFileContentUrl(activity, file);
                } else {
                    uri = Uri.fromFile(file);
                }
                activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));

                // ignoreBy(100) leaves images under 100 KB uncompressed, and the outcome arrives
                // later in CompressCallback.
                Luban.with(activity)
                        .load(file)
                        .ignoreBy(100)
                        .setCompressListener(new CompressCallback(this))
                        .launch();

            } else {
                GetCameraExecute.invokeFailOnCaptureCancel(execute, GetCameraExecute.getCallBack(execute), 300000, "取消上传");
            }
        }
        ((IActivityResultDispatch) activity).removeOnActivityResultListener(this);
    }

}
