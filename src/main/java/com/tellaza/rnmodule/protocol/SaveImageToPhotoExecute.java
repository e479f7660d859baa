/*
 * Handles the common.saveImageToPhotoAlbum protocol call, which saves the images from a
 * comma-separated URL string into the device album. doExecute stores the activity, callback and
 * fresh counters in fields. checkPermission then starts saving at once or asks for storage
 * permissions first. startSaveImage starts one download per URL. Each download result updates the
 * counters and queues a message for handler, which replies once the counts reach the number of
 * requested URLs. A second doExecute on the same instance overwrites this state.
 */
package com.tellaza.rnmodule.protocol;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.tellaza.common.utils.ImageUtils;
import com.tellaza.rnmodule.R;
import com.tellaza.rnmodule.protocol.param.ImageUrlBean;
import com.lc.annotation.Protocol;
import com.lc.base.permissions.IPermission;
import com.lc.base.permissions.LCPermissionUtil;
import com.lc.lib.dispatch.callback.ICallBack;
import com.lc.lib.dispatch.protocol.BaseProtocolInstance;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @des 用户从应用内保存图片
 */

@Protocol(method = "saveImageToPhotoAlbum", module = "common")
public class SaveImageToPhotoExecute extends BaseProtocolInstance<ImageUrlBean> {
    public String imageUrl;
    public Activity activity;
    public ICallBack callBack;
    public ArrayList<String> successUrls;
    public ArrayList<String> requestedUrls;
    /**
     * successCount and failCount are reset for each request and compared with requestedUrls.size()
     * in handler to decide when to reply.
     */
    public int successCount;
    public int failCount;

    public SaveImageToPhotoExecute() {
    }

    /**
     * Bound to the looper of the thread that creates the instance, so messages are handled on that
     * thread; what 0 marks a saved image and what 1 a failed one.
     */
    public Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case 0:
                    // Example with three URLs. If two save and one fails, the last message handled
                    // sees 2 + 1 = 3 and answers error 10002. If all three save, the last what-0
                    // message sees successCount 3 and answers success with {"msg": "success"}.
                    if (SaveImageToPhotoExecute.this.successCount == SaveImageToPhotoExecute.this.requestedUrls.size()) {
                        HashMap<String, String> params = new HashMap();
                        params.put("msg", "success");
                        SaveImageToPhotoExecute.this.success(SaveImageToPhotoExecute.this.callBack, params);
                    } else if (SaveImageToPhotoExecute.this.failCount + SaveImageToPhotoExecute.this.successCount == SaveImageToPhotoExecute.this.requestedUrls.size()) {
                        SaveImageToPhotoExecute.this.fail(SaveImageToPhotoExecute.this.callBack, 10002, "fail");
                    }
                    break;
                case 1:
                    if (SaveImageToPhotoExecute.this.failCount + SaveImageToPhotoExecute.this.successCount == SaveImageToPhotoExecute.this.requestedUrls.size()) {
                        SaveImageToPhotoExecute.this.fail(SaveImageToPhotoExecute.this.callBack, 10002, "fail");
                    }
            }

        }
    };

    public void checkPermission(Activity activity) {
        String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        // On Android 13 (TIRAMISU) and above no storage permission is requested and saving starts
        // at once. Below that, write and read external storage are requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            startSaveImage();
        } else {
            LCPermissionUtil.lcRequestPermissions((FragmentActivity)activity, permissions, new IPermission() {
                @Override
                public void onAlwaysDenied() {
                    IPermission.super.onAlwaysDenied();
                }

                @Override
                public void onGranted(@NonNull List<String> permissions) {
                    IPermission.super.onGranted(permissions);
                }

                @Override
                public void onDenied(@NonNull List<String> permissions) {
                    // A non-empty denied list fails the whole request with 10002 before any
                    // download starts.
                    if (!permissions.isEmpty()) {
                        SaveImageToPhotoExecute.this.fail(SaveImageToPhotoExecute.this.callBack, 10002, "fail");
                    }

                }

                @Override
                public void onAllGranted() {
                    SaveImageToPhotoExecute.this.startSaveImage();
                }

                @Override
                public void onAllDenied() {
                    IPermission.super.onAllDenied();
                }

                @Override
                public boolean skipTips() {
                    return IPermission.super.skipTips();
                }

                @Override
                public boolean skipSettings() {
                    return IPermission.super.skipSettings();
                }

                @Nullable
                @Override
                public String tipContent() {
                    // The tip text is read from the stored activity, so doExecute must set
                    // this.activity before checkPermission runs.
                    return SaveImageToPhotoExecute.this.activity.getResources().getString(R.string.common_allow_use_album_permissions_tips);
                }

                @Override
                public void onGuide() {
                    IPermission.super.onGuide();
                }

                @Override
                public void onDoNotCare() {
                    IPermission.super.onDoNotCare();
                }
            });
        }
    }

    public final void downloadAndSave(final Activity activity, final String url) {
        File filesDir = new File(activity.getCacheDir(), "photo");
        if (!filesDir.exists()) {
            filesDir.mkdir();
        }
        // On failure, a what-1 message is queued and failCount goes up. On success, the bitmap is
        // written to the album, the URL is recorded, successCount goes up and a what-0 message is
        // queued.
        ImageUtils.returnBitmap(activity, url, new ImageUtils.ImageCallback() {
            public void fail(final String msg) {
                Message msgc = new Message();
                msgc.what = 1;
                handler.sendMessage(msgc);
                failCount++;
            }

            public void bitmap(final Bitmap bitmap) {
                ImageUtils.saveImgToAlbum(bitmap, activity);
                successUrls.add(url);
                successCount++;
                Message msgc = new Message();
                msgc.what = 0;
                handler.sendMessage(msgc);
            }
        });
    }

    public void startSaveImage() {
        // Example: "a.jpg,b.jpg" starts two downloads and records two requested URLs; a string
        // with no comma is treated as one URL.
        if (imageUrl.contains(",")) {
            String splitImageUrls[] = imageUrl.split(",");
            for (int i = 0; i <= splitImageUrls.length - 1; i++) {
                downloadAndSave(activity, splitImageUrls[i]);
                requestedUrls.add(splitImageUrls[i]);
            }
        } else {
            downloadAndSave(activity, imageUrl);
            requestedUrls.add(imageUrl);
        }
    }

    @Override
    public void doExecute(Activity activity, ICallBack callBack, ImageUrlBean paramsObject) {
        // A null activity returns without any reply.
        if (activity == null)
            return;
        imageUrl = paramsObject.getImageUrl();
        this.activity = activity;
        this.callBack = callBack;
        // Each request starts with fresh lists and zeroed counters; checkPermission has to come
        // after this, because its callbacks read these fields.
        successUrls = new ArrayList<>();
        requestedUrls = new ArrayList<>();
        successCount = 0;
        failCount = 0;
        checkPermission(this.activity);
    }
}
