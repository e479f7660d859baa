/*
 * Opens a link by handing it to the system with a VIEW intent, asking first when the device is not
 * on Wi‑Fi. openDownloadLink and viewDownloadLink pass straight through to downloadFile.
 * downloadAXDFile first checks that a network is connected and only shows a toast and returns when
 * it is not. On a non-Wi‑Fi network it asks for confirmation; otherwise it opens the link at once.
 */
package com.lc.base.helper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;

import com.lc.base.BaseActivity;
import com.lc.base.BaseCommonBtnDialog;
import com.lc.base.view.dialog.CommonDialog;
import com.lc.btl.lf.view.IDialog;

public class DownloadHelper {
    public static void openDownloadLink(Activity activity, String linkUrl) {
        viewDownloadLink(activity, linkUrl);

    }

    public static void viewDownloadLink(Activity activity, String linkUrl) {
        downloadFile(activity, linkUrl);
    }

    public static void downloadAXDFile(Activity activity, String linkUrl) {
        if (!DeviceHelper.getNetworkState()) {
            ToastHelper.makeToast("网络连接已断开，请检查网络或重试！");
            return;
        }
        String netType = DeviceHelper.getNetworkType(activity);
        // Only the exact string "WIFI" skips the prompt; any other type name, and null, takes the
        // confirmation path.
        if (!"WIFI".equals(netType)) {
            // The activity must be a BaseActivity or this cast throws. Because
            // setCancelable(false) is set, only the two buttons close the dialog.
            CommonDialog.builder((BaseActivity) activity)
                    .setContent("检测到当前网络非WIFI环境,确认使用流量进行下载吗？")
                    .setGravity(Gravity.CENTER)
                    .setBtns(new BaseCommonBtnDialog.CustomerDialogBtn("立即下载") {
                        @Override
                        public boolean onBtnClick(IDialog dialog) {
                            DownloadHelper.openDownloadLink(activity, linkUrl);
                            // The link is opened before the base handler runs, and the base
                            // handler's return value is passed back unchanged.
                            return super.onBtnClick(dialog);
                        }
                    }, new BaseCommonBtnDialog.CustomerDialogBtn("稍后下载") {
                        @Override
                        public boolean onBtnClick(IDialog dialog) {
                            // The later button does nothing beyond the base handler's behaviour.
                            return super.onBtnClick(dialog);
                        }
                    })
                    .show()
                    .setCancelable(false);
        }else{
            viewDownloadLink(activity, linkUrl);
        }
    }

    public static void downloadFile(Activity activity, String linkUrl) {
        // The action string equals Intent.ACTION_VIEW. Uri.parse throws NullPointerException for a
        // null link, and startActivity throws ActivityNotFoundException when no app can handle the
        // URI.
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse(linkUrl));
        activity.startActivity(intent);
    }
}
