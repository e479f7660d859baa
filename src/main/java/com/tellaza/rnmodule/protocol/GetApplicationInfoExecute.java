/*
 * Handles the common module's getApplicationInfo call. It gathers the app language, a fixed app
 * id, the screen size in density-independent units, Google Play service support, the app version,
 * the Android ID and device model, brand and OS release into one JSON object. That object is then
 * converted to ApplicationInfo and returned through the callback.
 */
package com.tellaza.rnmodule.protocol;

import android.app.Activity;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;

import com.tellaza.base.utils.AppUtils;
import com.tellaza.common.utils.HttpRequestUtils;
import com.tellaza.rnmodule.protocol.param.ApplicationInfo;
import com.tellaza.rnmodule.utils.BusinessHelper;
import com.lc.annotation.Protocol;
import com.lc.lib.dispatch.callback.ICallBack;
import com.lc.lib.dispatch.protocol.BaseProtocolInstance;
import com.lc.lib.dispatch.util.JsonHelper;
import com.lc.stl.helper.ContextHelper;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.LitePalApplication;

/**
 * 获取应用信息
 */
@Protocol(method = "getApplicationInfo", module = "common")
@SuppressWarnings("unused")
public class GetApplicationInfoExecute extends BaseProtocolInstance {

    @Override
    public void doExecute(Activity activity, ICallBack callBack, Object arg) {
        JSONObject ret = new JSONObject();
        // getRealSize gives the full display size in pixels. The activity is used without a null
        // check.
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point point = new Point();
        display.getRealSize(point);
        // The density comes from ContextHelper's resources rather than from the activity.
        DisplayMetrics dm = ContextHelper.getResources().getDisplayMetrics();
        try {
            ret.put("language", AppUtils.Companion.getAppLanguage(activity.getApplicationContext()));
            ret.put("appId", "installer-overseas");
            // Pixels divided by density give dp. For example, 2400 px at density 3.0 becomes
            // 800.0.
            ret.put("screen_height", point.y / dm.density);
            ret.put("screen_width", point.x / dm.density);
            // The boolean is sent as the string "true" or "false".
            ret.put("isSupportGooglePlayService", String.valueOf(BusinessHelper.checkGooglePlayService(activity)));
            ret.put("appVersion", AppUtils.Companion.getVerName(LitePalApplication.getContext()));
            ret.put("xTerminalId", HttpRequestUtils.INSTANCE.getAndroidID());
            ret.put("xTerminalModel", Build.MODEL);
            ret.put("xTerminalBrand", Build.BRAND);
            ret.put("xClientOv", "Android " + Build.VERSION.RELEASE);
        } catch (JSONException ignored) {
            ignored.printStackTrace();
        }
        success(callBack, JsonHelper.fromJson(ret.toString(), ApplicationInfo.class));
    }
}
