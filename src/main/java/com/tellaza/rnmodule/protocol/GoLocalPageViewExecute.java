/*
 * Opens a native screen chosen by the request's fromTag, compared against the names of the type
 * enum. The url parameter is URL-decoded and handed to the web and message-detail pages, while the
 * repair-inquiry page builds its own URL from a stored user key. The repair-center tag runs a
 * chain instead: requestLocationPermission, then showGpsDialogOrGo, then goRepairRnPage, which
 * opens a module through ActionHelper.
 */
package com.tellaza.rnmodule.protocol;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.tellaza.base.preference.PreferencesUtil;
import com.tellaza.base.utils.LocationUtils;
import com.tellaza.common.dialog.CommonDialog;
import com.tellaza.common.net.AppUrl;
import com.zenlenix.ipc.uitls.GsonUtils;
import com.tellaza.rnmodule.R;
import com.tellaza.rnmodule.protocol.param.LocalPageViewParams;
import com.tellaza.rnmodule.utils.BusinessHelper;
import com.lc.annotation.Protocol;
import com.lc.base.helper.ToastHelper;
import com.lc.base.permissions.IPermission;
import com.lc.base.permissions.LCPermissionUtil;
import com.lc.lib.dispatch.callback.ICallBack;
import com.lc.lib.dispatch.protocol.BaseProtocolInstance;
import com.lc.lib.dispatch.util.ActionHelper;
import com.lc.lib.dispatch.util.Strings;

import java.net.URLDecoder;

import pub.devrel.easypermissions.EasyPermissions;

@Protocol(decodeEnable = false, module = "common", method = "goLocalPageView")
public class GoLocalPageViewExecute extends BaseProtocolInstance<LocalPageViewParams> {

    public Activity activity;
    @Override
    public void doExecute(Activity activity, ICallBack callBack, LocalPageViewParams localPageViewParams) {
        super.doExecute(activity, callBack, localPageViewParams);

        // A missing fromTag returns before the activity is checked or stored.
        if (TextUtils.isEmpty(localPageViewParams.getFromTag())) {
            return;
        }
        String url = "";
        if (!TextUtils.isEmpty(localPageViewParams.getUrl())) {
            // Decoding turns escapes such as "%2F" into "/"; if it throws, url stays "".
            try {
                url = URLDecoder.decode(localPageViewParams.getUrl(),"UTF-8");
            }
            catch (Exception e) {
                e.printStackTrace();
            }

        }
        // activity is stored only after this check, since the permission and dialog methods read
        // the field.
        if (activity == null) return;
        this.activity = activity;
        String fromTag = localPageViewParams.getFromTag();
        // Tags must equal the constant names exactly, for example "webViewPage"; an unknown tag
        // does nothing.
        if (TextUtils.equals(type.repairCenterPage.name(), fromTag)) {
            //维修中心
            requestLocationPermission();
        } else if (TextUtils.equals(type.onlineCustomerServicePage.name(), fromTag)) {
            //在线客服
            ARouter.getInstance().build("/activity/CommonWebActivity").withString("url", url)
                    .withString("title", localPageViewParams.getTitle()).withString("from", "onlineService").navigation();

        } else if (TextUtils.equals(type.webViewPage.name(), fromTag)) {
            //通用webView页面
            ARouter.getInstance().build("/activity/CommonWebActivity").withString("url", url)
                    .withString("title", localPageViewParams.getTitle()).navigation();

        } else if (TextUtils.equals(type.messageDetailPage.name(), fromTag)) {
            //消息详情页面
            Bundle bundle = new Bundle();
            // The message detail page receives title, the raw timestamp string and the decoded url
            // in one bundle.
            bundle.putString("title", localPageViewParams.getTitle());
            bundle.putString("time", localPageViewParams.getTimestamp());
            bundle.putString("url", url);
            ARouter.getInstance().build("/messageModule/MessageDetailActivity").with(bundle).navigation();
        } else if (TextUtils.equals(type.configToolPage.name(), fromTag)) {
            //配置工具
            ARouter.getInstance().build("/LcdConfigToolModule/IPDeviceSearchActivity").navigation();
        }
        else if (TextUtils.equals(type.repairInquiryPage.name(), fromTag)) {
            //维修查询
            String userId = "userId=" + PreferencesUtil.getInstance().getCodeString("user_key", "");
            String fromType = "fromType=installer";
            String newUrl = AppUrl.Companion.getREPAIR_INQUIRY_URL()+userId+"&"+fromType;
            ARouter.getInstance().build("/activity/CommonWebActivity").withString("url", newUrl)
                    .withString("title", "").navigation();
        }
    }

    public final void requestLocationPermission() {

        // Permission is requested only when neither fine nor coarse location is held; holding
        // either goes straight on.
        if (!EasyPermissions.hasPermissions(activity, Manifest.permission.ACCESS_FINE_LOCATION) && !EasyPermissions.hasPermissions(activity, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            String[] perm = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
            LCPermissionUtil.lcRequestPermissions((FragmentActivity) activity, perm, new IPermission() {
                @Override
                public void onAllGranted() {
                    // showGpsDialogOrGo is passed the stored activity field.
                    showGpsDialogOrGo(activity);
                }

                @Override
                public String tipContent() {
                    return activity.getResources().getString(R.string.me_support_recommend_nearest_access_information_tips);
                }
            });
        } else {

            showGpsDialogOrGo(activity);
        }
    }

    public final void showGpsDialogOrGo(Activity activity) {
        // With location services on, the dialog is skipped and the map module opens at once.
        if (!LocationUtils.isOPen(activity)) {
            // The dialog is kept in a local holder so both button handlers can dismiss and clear
            // it. Cancel still goes to the outlets map, while confirm opens location settings
            // instead.
            final CommonDialog[] shownDialog = new CommonDialog[1];
            shownDialog[0] = CommonDialog.Builder(activity).setMessage(activity.getResources().getString(R.string.me_support_turned_on_gps_tips))
                    .setOnCancelClickListener(activity.getResources().getString(R.string.common_cancel), new CommonDialog.onCancelClickListener() {
                        @Override
                        public void onClick(View v) {
                            shownDialog[0].dismiss();
                            shownDialog[0] = null;
                            goRepairRnPage(activity);
                        }
                    })
                    .setOnConfirmClickListener(activity.getResources().getString(R.string.common_confirm), new CommonDialog.OnConfirmClickListener() {
                        @Override
                        public void onClick(View v) {
                            shownDialog[0].dismiss();
                            shownDialog[0] = null;
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            activity.startActivity(intent);
                        }
                    })
                    .build().shown();
        } else {
            goRepairRnPage(activity);
        }
    }

    public void goRepairRnPage(Activity activity) {
        // When the BusinessHelper check fails, only a toast is shown and no module opens.
        boolean googlePlayavailable = BusinessHelper.checkGooglePlayService(activity);
        if (googlePlayavailable) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("routeName", "AfterSalesOutletsMapScreen");
            ActionHelper.doAction(activity, Strings.format("lcd://common/startModule?moduleKey=%s&moduleName=%s&unpack=%s&extendParam=%s",
                    "outletsMap",
                    "afterSalesOutlets", "true", GsonUtils.toJson(jsonObject)));
        } else {
            ToastHelper.makeToast(R.string.common_phone_not_support_google_tips);
        }
    }

    /**
     * Each constant's name() is the fromTag string that selects its branch in doExecute.
     */
    public enum type {
        repairCenterPage, //维修站点页面
        onlineCustomerServicePage, //在线客服
        webViewPage, //通用构建webView 页面
        messageDetailPage, //消息详情页面
        configToolPage, //配置工具页面
        repairInquiryPage; //维修查询
        /**
         * Returns a new array of all six constants in declaration order on each call.
         */
        public static type[] allTypes() {
            return new type[]{repairCenterPage, onlineCustomerServicePage, webViewPage,
                    messageDetailPage, configToolPage, repairInquiryPage};
        }
    }
}
