/*
 * Serves the getCamera protocol. It asks for camera permission, and on API 28 or lower also for
 * storage permission, then launches the camera and registers a CaptureResultListener for the
 * result. After compression, requestUploadUrl fetches an object name and a signed URL for the file
 * and configures the OSS uploader with them. uploadFileToOss then uploads on a new thread and
 * reports objectName, fileName and fileType to the caller. The fields callBack, activity,
 * imageUtil, businessType and objectName carry state between these asynchronous steps and are
 * overwritten by each call. Denials, cancels and upload errors end in fail with code 300000 or
 * 200000.
 */
package com.tellaza.rnmodule.protocol;

import android.Manifest;
import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.tellaza.base.utils.Logger;
import com.tellaza.common.Constant;
import com.tellaza.common.homebean.UploadFileBeanNew;
import com.tellaza.common.net.CommonApiService;
import com.tellaza.common.utils.HttpRequestUtils;
import com.tellaza.common.utils.ImageUtil;
import com.tellaza.rnmodule.R;
import com.tellaza.rnmodule.protocol.param.UploadTagParams;
import com.tellaza.rnmodule.utils.LcdUploadFile;
import com.lc.annotation.Protocol;
import com.lc.base.helper.ToastHelper;
import com.lc.base.permissions.IPermission;
import com.lc.base.permissions.LCPermissionUtil;
import com.lc.base.thread.ApiCallback;
import com.lc.btl.lf.helper.TaskHelper;
import com.lc.lib.dispatch.callback.ICallBack;
import com.lc.lib.dispatch.protocol.BaseProtocolInstance;
import com.lc.lib.http.ssl.LCX509TrustManager;
import com.lc.stl.http.IResult;
import com.lc.stl.mvp.IActivityResultDispatch;
import com.mm.lc.oss.api.BatchUploadSmallFileByPath;
import com.mm.lc.oss.api.UploadFileParam;
import com.mm.lc.oss.bean.CallBackResultData;
import com.mm.lc.oss.callback.UploadFileCallBack;
import com.mm.lc.oss.model.PutObjectResult;
import com.mm.lc.oss.utils.UploadFileInitFactory;
import com.mm.lc.oss.utils.UploadFileManger;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.PermissionDefaults;

@Protocol(method = "getCamera", module = "common")
public class GetCameraExecute extends BaseProtocolInstance<UploadTagParams> {

    /**
     * Set in doExecute; every success or fail in this flow goes to it, including those from the
     * listener and the compress callback.
     */
    public ICallBack callBack;
    public Activity activity;
    public ImageUtil imageUtil;
    /**
     * Sent as bizType in the upload-URL request and as the upload's business type; it is set from
     * params only after compression succeeds.
     */
    public String businessType = "";   // 业务类型
    /**
     * Taken from the upload-URL response and returned to the caller as objectName when the upload
     * succeeds.
     */
    public String objectName = "";
    /**
     * Null until doExecute registers it; the permission denial handlers unregister it.
     */
    private CaptureResultListener resultListener;

    /**
     * These static accessors let CaptureResultListener and CompressCallback read and drive this
     * executor from outside.
     */
    public static ImageUtil getImageUtil(GetCameraExecute execute) {
        return execute.imageUtil;
    }

    public static ICallBack getCallBack(GetCameraExecute execute) {
        return execute.callBack;
    }

    public static void setBusinessType(GetCameraExecute execute, String businessType) {
        execute.businessType = businessType;
    }

    public static void invokeRequestUploadUrl(GetCameraExecute execute, File file) {
        execute.requestUploadUrl(file);
    }

    /**
     * Forwards to fail unchanged; the listener uses it when the captured photo file is null.
     */
    public static Object invokeFailOnNoPhoto(GetCameraExecute execute, ICallBack callBack, int code, String message) {
        return execute.fail(callBack, code, message);
    }

    /**
     * Forwards to fail in the same way; the listener uses it when the camera result is not
     * RESULT_OK.
     */
    public static Object invokeFailOnCaptureCancel(GetCameraExecute execute, ICallBack callBack, int code, String message) {
        return execute.fail(callBack, code, message);
    }


    @Override
    public void doExecute(Activity activity, ICallBack callBack, final UploadTagParams params) {
        // With no activity the call returns without invoking the callback at all.
        if (activity == null) {
            return;
        }
        this.activity = activity;
        this.callBack = callBack;

        String[] permissions = new String[]{Manifest.permission.CAMERA};
        // The cast requires the activity to be a FragmentActivity.
        LCPermissionUtil.lcRequestPermissions((FragmentActivity) activity, permissions, new IPermission() {
            @Override
            public void onAllDenied() {
                PermissionDefaults.onAllDenied(this);
            }

            @Override
            public void onAllGranted() {
                /**
                 * Android 9, Android P, API 28
                 * Android10, android Q, API 29
                 * */
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                    requestStoragePermission();
                } else {
                    captureImage(GetCameraExecute.this.activity);
                }
            }

            @Override
            public void onAlwaysDenied() {
                PermissionDefaults.onAlwaysDenied(this);
            }

            @Override
            public void onDenied(List<String> list) {
                // A non-empty denied list unregisters the result listener and fails with code
                // 300000 and the cancel-upload message; an empty list changes nothing.
                if (!list.isEmpty()) {
                    if (activity instanceof IActivityResultDispatch) {
                        ((IActivityResultDispatch) activity).removeOnActivityResultListener(resultListener);
                    }
                    fail(GetCameraExecute.this.callBack, 300000, "取消上传");
                }
            }

            @Override
            public void onDoNotCare() {
                PermissionDefaults.onDoNotCare(this);
            }

            @Override
            public void onGranted(List list) {
                PermissionDefaults.onGranted(this, list);
            }

            @Override
            public void onGuide() {
                PermissionDefaults.onGuide(this);
            }

            @Override
            public boolean skipSettings() {
                return PermissionDefaults.skipSettings(this);
            }

            @Override
            public boolean skipTips() {
                return PermissionDefaults.skipTips(this);
            }

            @Override
            public String tipContent() {
                return GetCameraExecute.this.activity.getResources().getString(R.string.common_allow_use_camera_permissions_tips);
            }
        });

        // The listener is added right after the permission request is issued. If the activity does
        // not implement IActivityResultDispatch, no listener is added and the camera result never
        // reaches this executor.
        if (activity instanceof IActivityResultDispatch) {
            resultListener = new CaptureResultListener(this, activity, params);
            ((IActivityResultDispatch) activity).addOnActivityResultListener(resultListener);
        }
    }

    /**
     * 获取文件上传链接
     *
     * @param file
     */
    public final void requestUploadUrl(File file) {
        // The request body carries the business type and the compressed file's name.
        HashMap<String, Object> params = new HashMap<>();
        params.put("bizType", businessType);
        params.put("fileName", file.getName());

        // The callbacks below choose between configuring the upload and failing with code 200000.
        TaskHelper.apiCall(CommonApiService.getFileUploadUrl, params, new ApiCallback<UploadFileBeanNew>() {
            @Override
            public boolean onFailure(IResult result) {
                // Reports the failure to the caller before the base class's own failure handling
                // runs.
                fail(callBack, 200000, "上传失败");
                return super.onFailure(result);
            }

            @Override
            public void onSuccess(IResult<UploadFileBeanNew> result) throws IOException {
                super.onSuccess(result);
                if (result != null && result.data() != null) {
                    String uploadPath;

                    // A non-empty path wins over objectName, and a null objectName becomes the
                    // empty string; for example, path "" with objectName "a/b.png" gives
                    // "a/b.png".
                    if (!TextUtils.isEmpty(result.data().getPath())) {
                        objectName = result.data().getPath();
                    } else {
                        objectName = result.data().getObjectName() == null ? "" : result.data().getObjectName();
                    }
                    // A null signed URL becomes the empty string, which is then also passed to
                    // setOssHost.
                    if (result.data().getSignedUrl() != null) {
                        uploadPath = result.data().getSignedUrl();
                    } else {
                        uploadPath = "";
                    }

                    // The single item, holding the object path and the signed upload URL, is
                    // wrapped in a one-element ResponseData list so that LcdUploadFile can be
                    // built from its JSON.
                    BatchUploadSmallFileByPath.UploadFileResponseItem uploadFileResponseItem = new BatchUploadSmallFileByPath.UploadFileResponseItem();
                    uploadFileResponseItem.setPath(objectName);
                    uploadFileResponseItem.setUploadPath(uploadPath);
                    BatchUploadSmallFileByPath.ResponseData responseData = new BatchUploadSmallFileByPath.ResponseData();
                    ArrayList<BatchUploadSmallFileByPath.UploadFileResponseItem> uploadFileResponseItemList = new ArrayList<>();
                    uploadFileResponseItemList.add(uploadFileResponseItem);
                    responseData.setItem(uploadFileResponseItemList);

                    // The host taken from the signed URL is registered with the trust manager, and
                    // the uploader is initialised, before uploadFileToOss starts, so this order
                    // must be kept.
                    LCX509TrustManager.setHost(HttpRequestUtils.INSTANCE.setOssHost(uploadPath));
                    UploadFileInitFactory.init(new LcdUploadFile(new Gson().toJson(responseData), null, null));
                    uploadFileToOss(file);
                } else {
                    // A response without data shows its description as a toast and fails with code
                    // 200000.
                    ToastHelper.makeToast(result.desc());
                    fail(callBack, 200000, "上传失败");
                }
            }

        });
    }

    /**
     * 请求文件读写权限
     */
    public final void requestStoragePermission() {
        // Asks for write and read external storage together. Only onAllGranted goes on to capture,
        // and a non-empty denial fails with the cancel code, as the camera request does.
        String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        LCPermissionUtil.lcRequestPermissions((FragmentActivity) activity, permissions, new IPermission() {
            @Override
            public void onAllDenied() {
                PermissionDefaults.onAllDenied(this);
            }

            @Override
            public void onAllGranted() {
                captureImage(activity);
            }

            @Override
            public void onAlwaysDenied() {
                PermissionDefaults.onAlwaysDenied(this);
            }

            @Override
            public void onDenied(List<String> list) {
                if (!list.isEmpty()) {
                    if (activity instanceof IActivityResultDispatch) {
                        ((IActivityResultDispatch) activity).removeOnActivityResultListener(resultListener);
                    }
                    fail(callBack, 300000, "取消上传");
                }
            }

            @Override
            public void onDoNotCare() {
                PermissionDefaults.onDoNotCare(this);
            }

            @Override
            public void onGranted(List list) {
                PermissionDefaults.onGranted(this, list);
            }

            @Override
            public void onGuide() {
                PermissionDefaults.onGuide(this);
            }

            @Override
            public boolean skipSettings() {
                return PermissionDefaults.skipSettings(this);
            }

            @Override
            public boolean skipTips() {
                return PermissionDefaults.skipTips(this);
            }

            @Override
            public String tipContent() {
                return activity.getResources().getString(R.string.common_allow_use_album_permissions_tips);
            }
        });
    }


    public final void captureImage(Activity activity) {
        // Each capture gets a new ImageUtil that targets the photo folder; the listener later
        // reads its photo, so this must be set before the camera result arrives.
        imageUtil = new ImageUtil(activity, ImageUtil.getPhotoFolder());
        // This request code is the one CaptureResultListener matches on.
        imageUtil.captureReal(Constant.REQUEST_CODE_IMAGE_CAPTURE_RN);
    }


    public final void uploadFileToOss(final File file) {

        // The upload is prepared and started on a new plain thread rather than on the caller's
        // thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                UploadFileParam uploadFileParam = new UploadFileParam();
                // businessType here, and objectName in the callback, are read when the thread
                // runs, after requestUploadUrl has set them.
                uploadFileParam.setBusinessType(businessType);
                uploadFileParam.setFileName(file.getName());
                uploadFileParam.setFilePath(file.getPath());
                uploadFileParam.setCallBack(new UploadFileCallBack() {
                    @Override
                    public void onFailure(int errorCode, @NonNull String message) {
                        // Any upload error, whatever its code and message, is reported as code
                        // 200000 with the upload-failed message.
                        fail(callBack, 200000, "上传失败");
                    }

                    @Override
                    public void onSuccess(@NonNull CallBackResultData callBackResultData, @Nullable PutObjectResult putObjectResult) {
                        // Success needs a non-empty server callback body; a null PutObjectResult
                        // or an empty body is treated as failure.
                        String returnBody = putObjectResult == null ? null : putObjectResult.getServerCallbackReturnBody();
                        Logger.d("354099", returnBody);
                        if (!TextUtils.isEmpty(returnBody)) {
                            // The caller receives the server object name, the local file name and
                            // the fixed type image/png.
                            HashMap<String, Object> result = new HashMap<>();
                            result.put("objectName", objectName);
                            result.put("fileName", file.getName());
                            result.put("fileType", "image/png");
                            success(callBack, result);
                        } else {
                            fail(callBack, 200000, "上传失败");
                        }
                    }
                });
                UploadFileManger.INSTANCE.uploadSmallFile(uploadFileParam);
            }
        }).start();

    }

}
