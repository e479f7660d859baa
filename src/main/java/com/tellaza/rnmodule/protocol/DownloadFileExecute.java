/*
 * Handles the common module's downLoadFile call. doExecute stores the activity, URL and callback,
 * opens the URL with an ACTION_VIEW intent and reports success at once. requestPermissions is a
 * second path that reads those stored fields. It either shows a dialog leading to the app's
 * settings or saves the URL into the public Downloads folder under a timestamped name.
 * showGoSettingDialog keeps its dialog in a static field so that the confirm listener can dismiss
 * it.
 */
package com.tellaza.rnmodule.protocol;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;

import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import com.tellaza.common.dialog.CommonSettingDialog;
import com.tellaza.common.utils.FileUtils;
import com.tellaza.rnmodule.R;
import com.tellaza.rnmodule.protocol.entity.DownloadResult;
import com.tellaza.rnmodule.protocol.param.PushBrowserParams;
import com.lc.annotation.Protocol;
import com.lc.lib.dispatch.callback.ICallBack;
import com.lc.lib.dispatch.protocol.BaseProtocolInstance;
import com.lc.lib.dispatch.util.JsonHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 下载文件协议
 */
@Protocol(method = "downLoadFile", module = "common")
@SuppressWarnings("unused")
public class DownloadFileExecute extends BaseProtocolInstance<PushBrowserParams> {
    /**
     * Static, so the confirm listener can reach the dialog it belongs to. Each new dialog replaces
     * the previous reference.
     */
    public static CommonSettingDialog dialog;
    /**
     * Assigned by doExecute and read by requestPermissions and the dialog listener, so those need
     * doExecute to have run first.
     */
    public Activity activity;
    public String url;
    public ICallBack callback;

    @SuppressLint("CheckResult")
    public void requestPermissions(String[] permissionGroup) {
        List<String> lackPermissions = new ArrayList<>();
        for (String permission : permissionGroup) {
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

                if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    lackPermissions.add(permission);
                }
            } else {
                if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    lackPermissions.add(permission);
                }

            }

        }
        // The settings dialog appears only when a permission is missing on API level 30 or lower.
        // On newer levels the download goes ahead even with permissions missing.
        if (!lackPermissions.isEmpty() && android.os.Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
            showGoSettingDialog(activity, activity.getResources().getString(R.string.permission_Storage_denied));
        } else {
            // The name is a 14-digit timestamp followed by the URL text from its last dot, such as
            // ".pdf" for a URL ending in report.pdf. A URL with no dot makes substring(-1) throw.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
            String fileName = sdf.format(new Date()) + url.substring(url.lastIndexOf("."));
            String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
            File file = new File(path, fileName);
            // An empty file is created in advance. An IOException here is only logged, and the
            // download is still attempted.
            if (!file.exists()) {
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Success is reported as soon as this call returns. The code here does not wait for
            // any result from the download.
            FileUtils.downLoadFileByOkhttp(url, file.getAbsolutePath());
            JSONObject ret = new JSONObject();
            // A one-field JSON object is built and then converted to DownloadResult. If the put
            // fails, a general failure is sent, followed by success.
            try {
                ret.put("downloadDesc", "success");
            } catch (JSONException e) {
                e.printStackTrace();
                fail_other(callback);
            }
            success(callback, JsonHelper.fromJson(ret.toString(), DownloadResult.class));
        }

    }

    /**
     * Shows a dialog with the given message. Its confirm button dismisses the dialog and opens
     * this app's details screen in system settings with request code 1.
     */
    public void showGoSettingDialog(Context context, String message) {

        dialog = CommonSettingDialog.Builder(context)
                .setMessage(message)
                .setOnConfirmClickListener(context.getResources().getString(R.string.common_confirm), new CommonSettingDialog.OnConfirmClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        dialog.dismiss();
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // The package name comes from the stored activity field, not from the
                        // context parameter.
                        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
                        intent.setData(uri);
                        activity.startActivityForResult(intent, 1);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                })
                .build().shown();
    }

    @RequiresApi(api = Build.VERSION_CODES.Q)
    @Override
    public void doExecute(Activity activity, ICallBack callBack, PushBrowserParams params) {
        // Only a null activity is rejected, with a general failure. The params and their URL are
        // used without a check.
        if (activity == null) {
            fail_other(callBack);
            return;
        }
        url = params.getUrl();
        this.activity = activity;
        this.callback = callBack;

        // The file is opened in the browser, which handles the download
        Uri browserUrl = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, browserUrl);
        this.activity.startActivity(intent);
        // Success with downloadDesc "success" is sent right after the intent starts, whatever the
        // browser then does.
        DownloadResult result = new DownloadResult();
        result.downloadDesc = "success";
        success(callBack, result);
    }
}
