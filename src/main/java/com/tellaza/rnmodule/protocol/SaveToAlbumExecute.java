/*
 * Handles the common.saveImage protocol call, which downloads each image in a comma-separated URL
 * string and saves it to the album, reporting progress to React Native. doExecute accepts only the
 * two React screens and stores the activity, the callback and fresh counters. checkPermission
 * leads to startSaveImage, which tells React Native the album is authorized and starts one
 * download per URL. Each result queues a message for handler, which sends an
 * IMAGE_DOWNLOAD_PROGRESS event. Once every URL is accounted for, it answers with a JSON summary:
 * code 10000 if every image saved, 10001 otherwise.
 */
package com.tellaza.rnmodule.protocol;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tellaza.common.utils.ImageUtils;
import com.tellaza.common.utils.PermissionUtils;
import com.tellaza.rnmodule.R;
import com.tellaza.rnmodule.protocol.param.ImageUrlBean;
import com.tellaza.rnmodule.react.LCDReactActivity;
import com.tellaza.rnmodule.react.LCDUnpackReactActivity;
import com.lc.annotation.Protocol;
import com.lc.base.permissions.IPermission;
import com.lc.base.permissions.LCPermissionUtil;
import com.lc.lib.dispatch.callback.ICallBack;
import com.lc.lib.dispatch.protocol.BaseProtocolInstance;
import com.lc.lib.rn.RNSdk;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * @des 从APP下载方法
 */

@Protocol(method = "saveImage", module = "common")
public class SaveToAlbumExecute extends BaseProtocolInstance<ImageUrlBean> {
    public String imageUrl;
    public FragmentActivity activity;
    public ICallBack callBack;
    public int successCount;
    public int failCount;
    public ArrayList<String> requestedUrls;

    public SaveToAlbumExecute() {
    }

    /**
     * Runs on the looper of the thread that created the instance. Every message, whether saved
     * (what 0) or failed (what 1), first sends a progress event.
     */
    public Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case 0:
                    updateProgress();
                    // Example with four URLs, three saved and one failed: the last message handled
                    // sees 3 + 1 = 4 and calls finishWithCode(10001), which answers
                    // {"code":10001,"successCount":3,"failCount":1}. Four saves answer code 10000.
                    if (successCount == requestedUrls.size()) {
                        finishWithCode(10000);
                    } else if (successCount + failCount == requestedUrls.size()) {
                        finishWithCode(10001);
                    }
                    break;
                case 1:
                    updateProgress();
                    if (successCount + failCount == requestedUrls.size()) {
                        finishWithCode(10001);
                    }
                    break;
            }
        }
    };

    public void checkPermission(FragmentActivity activity) {
        // On Android 13 (TIRAMISU) and above, saving starts without a permission request. Below
        // that, PermissionUtils supplies the photo permissions to request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            startSaveImage();
        } else {
            LCPermissionUtil.lcRequestPermissions(activity, PermissionUtils.getPhotoPermissions(), new IPermission() {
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
                    // A non-empty denied list answers error 10002 through fail, while both finish
                    // codes are sent through success.
                    if (!permissions.isEmpty()) {
                        SaveToAlbumExecute.this.fail(callBack, 10002, "fail");
                    }

                }

                @Override
                public void onAllGranted() {
                    startSaveImage();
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
                    // The tip text is read from the stored activity, which doExecute sets before
                    // it calls checkPermission.
                    return SaveToAlbumExecute.this.activity.getResources().getString(R.string.common_upload_download_pictures_album_permission_tips);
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

    private void downloadAndSave(Activity activity, String url) {
        File filesDir = new File(activity.getCacheDir(), "photo");
        if (!filesDir.exists()) {
            filesDir.mkdir();
        }
        // On failure, a what-1 message is queued and failCount goes up. On success, the bitmap
        // goes to the album, successCount goes up and a what-0 message is queued.
        ImageUtils.returnBitmap(activity, url, new ImageUtils.ImageCallback() {
            public void fail(final String msg) {
                Message msgc = new Message();
                msgc.what = 1;
                handler.sendMessage(msgc);
                failCount++;
            }

            public void bitmap(final Bitmap bitmap) {
                ImageUtils.saveImgToAlbum(bitmap, activity);
                successCount++;
                Message msgc = new Message();
                msgc.what = 0;
                handler.sendMessage(msgc);
            }
        });
    }

    /**
     * Partial failure is also answered through success; only the code field separates 10000 from
     * 10001, and the payload is sent as JSON text.
     */
    public final void finishWithCode(final int code) {
        JsonObject enc = new JsonObject();
        enc.addProperty("code", code);
        enc.addProperty("successCount", successCount);
        enc.addProperty("failCount", failCount);
        String encResultMsg = new Gson().toJson(enc);
        success(callBack, encResultMsg);
    }

    /**
     * progress counts finished downloads, saved or failed, so with five URLs it rises from 1 to 5.
     */
    public final void updateProgress() {
        JsonObject enc = new JsonObject();
        enc.addProperty("progress", successCount + failCount);
        String encResultMsg = new Gson().toJson(enc);
        RNSdk.noticeRn("IMAGE_DOWNLOAD_PROGRESS", encResultMsg);
    }

    public void startSaveImage() {
        JsonObject enj = new JsonObject();
        enj.addProperty("state", true);
        String encResultMsg = new Gson().toJson(enj);
        // ALBUM_AUTHORIZED with {"state":true} is sent before any download, including on Android
        // 13 and above, where no permission was requested.
        RNSdk.noticeRn("ALBUM_AUTHORIZED", encResultMsg);
        if (imageUrl.contains(",")) {
            String[] urls = imageUrl.split(",");
            for (int i = 0; i <= urls.length - 1; i++) {
                // Each URL is added to requestedUrls before its download starts, so the size that
                // handler compares against already includes it.
                requestedUrls.add(urls[i]);
                downloadAndSave(activity, urls[i]);
            }
        } else {
            requestedUrls.add(imageUrl);
            downloadAndSave(activity, imageUrl);
        }
    }

    @Override
    public void doExecute(Activity activity, ICallBack callBack, ImageUrlBean paramsObject) {
        if (activity == null)
            return;
        imageUrl = paramsObject.getImageUrl();
        // The activity is kept only for the two React screens. Any other screen returns with no
        // reply, as a null activity does.
        if (activity instanceof LCDUnpackReactActivity || activity instanceof LCDReactActivity) {
            this.activity = (FragmentActivity) activity;
        } else {
            return;
        }
        this.callBack = callBack;
        // The URL list and the counters are reset for each request, so a new call on the same
        // instance discards the earlier totals.
        requestedUrls = new ArrayList<>();
        successCount = 0;
        failCount = 0;
        checkPermission(this.activity);
    }
}
