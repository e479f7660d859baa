/*
 * Lets a caller pick an image (or also a video when videoEnable is set) from the gallery, uploads
 * it, and reports the stored object name back through the callback. doExecute saves the activity
 * and callback, registers an activity-result listener and asks for storage permission (skipped on
 * API 33 and above) before openGallery launches the picker. The listener turns the chosen uri into
 * a File, rejects files of 100 MB or more, and calls uploadFile. uploadFile fetches an upload path
 * and signed URL, configures UploadFileInitFactory with them plus token and combine suppliers,
 * then calls uploadToOss. The fields carry state between these steps, so a second doExecute on the
 * same instance overwrites them.
 */
package com.tellaza.rnmodule.protocol;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.tellaza.common.Constant;
import com.tellaza.common.homebean.UploadFileBeanNew;
import com.tellaza.common.net.CommonApiService;
import com.tellaza.common.utils.HttpRequestUtils;
import com.tellaza.common.utils.photoutil.TUriParse;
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
import com.lc.lib.http.client.RequestClient;
import com.lc.lib.http.ssl.LCX509TrustManager;
import com.lc.stl.exception.BusinessException;
import com.lc.stl.http.IResult;
import com.lc.stl.mvp.IActivityResultDispatch;
import com.mm.lc.oss.api.BatchGetUploadToken;
import com.mm.lc.oss.api.BatchUploadSmallFileByPath;
import com.mm.lc.oss.api.CombineParts;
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
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

@Protocol(module = "common", method = "photoAlbum")
public class GetphotoAlbumExecute extends BaseProtocolInstance<UploadTagParams> {

    /**
     * activity and callBack are captured in doExecute and read by every later step, including
     * handlers that run after the picker returns.
     */
    public Activity activity;
    public ICallBack callBack;
    public Uri uri;
    /**
     * A non-empty value widens the picker to images and videos; it is reset to "" at the start of
     * each doExecute.
     */
    public String videoEnable = "";
    /**
     * Copied from the params only once a file is accepted; sent as bizType to getFileUploadUrl and
     * as businessType to the token and upload requests.
     */
    public String businessType = "";
    /**
     * Set by uploadToOss; it picks the big or small uploader and decides which object name is
     * reported on success.
     */
    public boolean bigFile = false;
    /**
     * The 4 KB buffer is replaced by the whole file in uploadToOss; requestUploadToken derives the
     * part count from its length.
     */
    public byte[] fileData = new byte[1024 * 4];
    /**
     * Object path from getFileUploadUrl; reported as objectName when the small-file uploader is
     * used.
     */
    public String path = "";
    /**
     * Set by requestUploadToken and posted by requestCombineParts, so a token request has to come
     * before a combine request.
     */
    public String token = "";
    /**
     * Kept so onDenied can unregister the listener when the picker is never opened.
     */
    private IActivityResultDispatch.OnActivityResultListener resultListener;

    @Override
    public void doExecute(Activity activity, ICallBack callBack, UploadTagParams uploadTagParams) {

        // With a null activity nothing is registered or requested and callBack is never called.
        if (activity != null) {
            videoEnable = "";
            this.activity = activity;
            this.callBack = callBack;
            // Null or empty videoEnable leaves the picker image-only.
            if (uploadTagParams.getVideoEnable() != null && !"".equals(uploadTagParams.getVideoEnable())) {
                videoEnable = uploadTagParams.getVideoEnable();
            }

            // The result listener is registered only when the activity can dispatch results;
            // askPermission runs either way.
            if (this.activity instanceof IActivityResultDispatch) {
                ((IActivityResultDispatch) this.activity).
                        addOnActivityResultListener(resultListener = new IActivityResultDispatch.OnActivityResultListener() {
                            @Override
                            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                                // REQUEST_CODE_PICK_IMAGE_RN must match the request code used in openGallery. The
                                // listener removes itself after the first result it receives,
                                // whatever its request code.
                                if (requestCode == Constant.REQUEST_CODE_PICK_IMAGE_RN) {
                                    // Any result other than RESULT_OK, for example a back press,
                                    // is reported as a cancel with 300000.
                                    if (resultCode == Activity.RESULT_OK) {
                                        if (data.getData() != null) {
                                            uri = data.getData();
                                            // Resolves the content uri to a File; a null file
                                            // falls through to the 200000 branch at the end.
                                            File file = TUriParse.getFileWithUri(data.getData(), GetphotoAlbumExecute.this.activity);
                                            // The limit is 100 * 1024 * 1024 = 104,857,600 bytes;
                                            // a file of exactly that size takes the next branch,
                                            // which toasts before failing.
                                            if (file != null && file.length() < 100 * 1024 * 1024) {
                                                // MIME type from the content resolver, for example
                                                // "image/jpeg"; it is passed unchanged to the
                                                // success map as fileType.
                                                String fileType = GetphotoAlbumExecute.this.activity.getContentResolver().getType(data.getData());
                                                if (uploadTagParams != null) {
                                                    // When the params carry no businessType, the value
                                                    // from an earlier run (initially "") is kept.
                                                    if (uploadTagParams.businessType != null) {
                                                        businessType = uploadTagParams.businessType;
                                                    }

                                                }

                                                uploadFile(file, fileType);
                                            } else if (file != null && file.length() >= 100 * 1024 * 1024) {
                                                ToastHelper.makeToast(R.string.activity_select_images_videos_file_less_tips);
                                                GetphotoAlbumExecute.this.fail(GetphotoAlbumExecute.this.callBack, 200000, "上传失败");
                                            } else {
                                                GetphotoAlbumExecute.this.fail(GetphotoAlbumExecute.this.callBack, 200000, "上传失败");
                                            }
                                        }
                                    } else {
                                        GetphotoAlbumExecute.this.fail(GetphotoAlbumExecute.this.callBack, 300000, "取消上传");
                                    }
                                }
                                ((IActivityResultDispatch) activity).
                                        removeOnActivityResultListener(this);
                            }
                        });
            }
            //获取相册权限
            askPermission();
        }
    }

    private void askPermission() {

        // Both storage permissions are requested together, and onAllGranted fires only when both
        // are granted.
        String[] perm = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        // On API 33 (TIRAMISU) and above no runtime permission is requested and the picker uses
        // ACTION_GET_CONTENT.
        boolean isAndroid13 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
        if (isAndroid13) {
            openGallery(true);
            return;
        }

        LCPermissionUtil.lcRequestPermissions((FragmentActivity) activity, perm, new IPermission() {
            @Override
            public void onAllGranted() {

                openGallery(false);
            }

            @Override
            public String tipContent() {
                return activity.getResources().getString(R.string.common_allow_use_album_permissions_tips);
            }

            @Override
            public void onDenied(List<String> list) {
                // Only a non-empty denial list unregisters the listener and reports 300000.
                if (!list.isEmpty()) {
                    if (activity instanceof IActivityResultDispatch && resultListener != null) {
                        ((IActivityResultDispatch) activity).removeOnActivityResultListener(resultListener);
                    }
                    GetphotoAlbumExecute.this.fail(callBack, 300000, "取消上传");
                }

            }
        });

    }

    //上传文件到自己的服务器
    public final void uploadFile(File file, String fileType) {

        // Body for getFileUploadUrl: bizType and the picked file's name.
        HashMap<String, Object> stringObjectHashMap = new HashMap<>();
        stringObjectHashMap.put("bizType", businessType);
        stringObjectHashMap.put("fileName", file.getName());
        TaskHelper.apiCall(CommonApiService.getFileUploadUrl, stringObjectHashMap, new ApiCallback<UploadFileBeanNew>() {
            @Override
            public void onSuccess(IResult<UploadFileBeanNew> result) throws IOException {
                super.onSuccess(result);
                // A response with null data ends the chain here without calling uploadToOss.
                if (result.data()!=null) {
                    // The path prefers getPath, then falls back to getObjectName, then to "".
                    if (!TextUtils.isEmpty(result.data().getPath())) {
                        GetphotoAlbumExecute.this.path = result.data().getPath();
                    }
                    else {
                        GetphotoAlbumExecute.this.path = result.data().getObjectName() == null ? "" : result.data().getObjectName();
                    }
                    String url = "";
                    if (result.data().getSignedUrl() != null) {
                        url = result.data().getSignedUrl();
                    }
                    // The one path and signed URL are wrapped as a one-item
                    // BatchUploadSmallFileByPath response, which is serialized to JSON for
                    // LcdUploadFile.
                    BatchUploadSmallFileByPath.UploadFileResponseItem uploadFileResponseItem = new BatchUploadSmallFileByPath.UploadFileResponseItem();
                    uploadFileResponseItem.setPath(GetphotoAlbumExecute.this.path);
                    uploadFileResponseItem.setUploadPath(url);
                    BatchUploadSmallFileByPath.ResponseData responseData = new BatchUploadSmallFileByPath.ResponseData();
                    ArrayList<BatchUploadSmallFileByPath.UploadFileResponseItem> uploadFileResponseItemList = new ArrayList<>();
                    uploadFileResponseItemList.add(uploadFileResponseItem);
                    responseData.setItem(uploadFileResponseItemList);

                    // The host derived from the signed URL by HttpRequestUtils.setOssHost is
                    // registered with LCX509TrustManager before any upload starts.
                    LCX509TrustManager.setHost(HttpRequestUtils.INSTANCE.setOssHost(url));
                    // The token and combine requests are passed as lambdas, so they run only when
                    // the upload code invokes them, not here.
                    UploadFileInitFactory.init(new LcdUploadFile(new Gson().toJson(responseData), () -> getUploadToken(file), () -> getCombineParts()));
                    // Runs after the factory is initialised so the uploader sees this file's path,
                    // URL and suppliers.
                    uploadToOss(file, fileType);
                }
            }

            public final String getUploadToken(File file) {

                return requestUploadToken(file.getName());
            }

            public final String getCombineParts() {

                return requestCombineParts();
            }

            @Override
            public boolean onFailure(IResult result) {
                // The server's description is toasted, then 200000 is reported.
                ToastHelper.makeToast(result.desc());
                GetphotoAlbumExecute.this.fail(GetphotoAlbumExecute.this.callBack, 200000, "上传失败");
                return super.onFailure(result);
            }
        });
        EventBus.getDefault().unregister(this);
    }

    /**
     * Blocking request that posts the saved token; returns the response data as JSON, or reports
     * 200000 and returns null when the request throws or returns no data.
     */
    public final String requestCombineParts() {
        Map<String, Object> postBodyMap = new HashMap<>();
        postBodyMap.put("token", token);

        IResult<CombineParts.ResponseData> response = null;
        try {
            response = RequestClient.request(CommonApiService.getCombineParts, postBodyMap);
        } catch (BusinessException e) {
            e.printStackTrace();
        }

        CombineParts.ResponseData responseData = null;
        if (response != null) {
            responseData = response.data();
        }

        if (responseData != null) {
            return new Gson().toJson(responseData);
        }
        fail(callBack, 200000, "上传失败");
        return null;
    }

    public final String requestUploadToken(String fileName) {
        // Part count is the ceiling of length / 5 MB: 12 MB gives 12 / 5 = 2 plus 1 for the
        // remainder = 3; exactly 5 MB gives 1.
        int number = (fileData.length % (5 * 1024 * 1024) != 0 ? 1 : 0) + fileData.length / (5 * 1024 * 1024);
        HashMap<String, Object> stringObjectHashMap = new HashMap<>();
        stringObjectHashMap.put("businessType", this.businessType);
        stringObjectHashMap.put("fileName", fileName);
        stringObjectHashMap.put("number", number);
        // The key is sent as spelled, with an expiry of 600, the same value uploadToOss sets.
        stringObjectHashMap.put("expireTIme", 600);
        HashMap<String, Object> postBodyMap = new HashMap<>();

        ArrayList<Object> objects = new ArrayList<>();
        objects.add(stringObjectHashMap);
        // The single request is wrapped in a one-element list under "list".
        postBodyMap.put("list", objects);

        IResult<BatchGetUploadToken.ResponseData> responseData = null;
        try {
            responseData = RequestClient.request(CommonApiService.getUploadToken, postBodyMap);
        } catch (BusinessException e) {
            e.printStackTrace();
        }

        if (responseData != null && responseData.data() != null) {
            // Only the first returned item is read; its token is saved for requestCombineParts.
            BatchGetUploadToken.UploadFileResponseItem uploadFileResponseItem = responseData.data().getList().get(0);
            token = uploadFileResponseItem.getToken();
            return new Gson().toJson(responseData.data());
        }

        fail(callBack, 200000, "上传失败");
        return null;
    }

    public final void openGallery(boolean isAndroid13) {
        Intent intent = new Intent();
        // Below API 33 the picker uses ACTION_PICK.
        if (!isAndroid13) {
            intent.setAction(Intent.ACTION_PICK);
            //type设置选择图片
            if (!"".equals(videoEnable)) {
                intent.setType("image/* video/*");
            } else {
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_PICK);
            }

        } else {
            //Android SDK大于等于 TIRAMISU，Android 13
            intent.setAction(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (!TextUtils.isEmpty(videoEnable)) {
                // 同时选择图片（image）和视频（video）
                intent.setType("image/* video/*");

                // 如果需要更精确的类型限制，可以设置多个类型
                intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
            } else {
                // 仅选择图片
                intent.setType("image/*");
            }
        }

        if (activity != null) {
            // REQUEST_CODE_PICK_IMAGE_RN is the request code the listener in doExecute waits for.
            activity.startActivityForResult(intent, Constant.REQUEST_CODE_PICK_IMAGE_RN);
        }
    }

    public final void uploadToOss(File file, String fileType) {

        UploadFileParam uploadFileParam = new UploadFileParam();
        try {
            // Loads the whole picked file into memory from the saved uri. If this throws, the
            // message is logged and 200000 is reported.
            fileData = TUriParse.getVideoFileFromUri(activity, uri);

        } catch (Exception e) {
            Log.e("357538", String.valueOf(e.getMessage()));
            fail(callBack, 200000, "上传失败");
            return;
        }

        // The threshold is 5 * 1024 * 1024 = 5,242,880 bytes, the same part size
        // requestUploadToken uses; a file of exactly 5 MB goes to uploadSmallFile.
        if (fileData.length > 5 * 1024 * 1024) {
            bigFile = true;
        } else {
            bigFile = false;
        }

        uploadFileParam.setBusinessType(businessType);
        uploadFileParam.setExpireTime(600);
        uploadFileParam.setFileData(fileData);
        uploadFileParam.setFilePath(file.getPath());
        uploadFileParam.setCallBack(new UploadFileCallBack() {
            @Override
            public void onFailure(int errorCode, String message) {
                fail(callBack, 200000, "上传失败");
            }

            @Override
            public void onSuccess(CallBackResultData callBackResultData, PutObjectResult putObjectResult) {

                HashMap<String, Object> map = new HashMap<>();
                // A big upload reports the uploader's getNotRootPath, a small one the path fetched
                // in uploadFile.
                if (bigFile) {
                    map.put("objectName", callBackResultData.getNotRootPath());
                } else {
                    map.put("objectName", path);
                }
                map.put("fileName", file.getName());

                map.put("fileType", fileType);

                // The callback receives objectName, fileName and fileType.
                success(callBack, map);
            }
        });
        // The upload starts only after the callback and file data are set on uploadFileParam.
        if (bigFile) {
            UploadFileManger.INSTANCE.uploadBigFile(uploadFileParam);
        } else {
            UploadFileManger.INSTANCE.uploadSmallFile(uploadFileParam);
        }
    }
}
