/*
 * Answers getUserInfo by gathering values into one JSON object: the token, user key and client UA
 * from HttpRequestUtils, plus the stored password, country code, customer code and login type from
 * preferences. JsonHelper converts that object to UserInfo for the success callback. A
 * JSONException is logged with its message and answered with fail_other instead.
 */
package com.tellaza.rnmodule.protocol;

import android.app.Activity;
import android.util.Log;

import com.tellaza.base.preference.PreferencesUtil;
import com.tellaza.common.utils.HttpRequestUtils;
import com.tellaza.rnmodule.protocol.entity.UserInfo;
import com.lc.annotation.Protocol;
import com.lc.btl.lf.helper.JsonHelper;
import com.lc.lib.dispatch.callback.ICallBack;
import com.lc.lib.dispatch.protocol.BaseProtocolInstance;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取用户信息的协议的方法
 */
@Protocol(method = "getUserInfo", module = "common")
public class GetUserInfoExecute extends BaseProtocolInstance {

    @Override
    public void doExecute(Activity activity, ICallBack callBack, Object o) {
        Log.i("kkkkkk", "here is run ");
        String sercetToken = HttpRequestUtils.INSTANCE.getUserToken();
        String secretClientUa = HttpRequestUtils.INSTANCE.getUserKey();
        String clientUa = HttpRequestUtils.INSTANCE.buildClientUA();
        // Missing preference entries read as the empty string; only the login type defaults to
        // email.
        String password = PreferencesUtil.getInstance().getCodeString("user_password", "");
        String countryCode = PreferencesUtil.getInstance().getCodeString("countryCode", "");
        String customerCode = PreferencesUtil.getInstance().getCodeString("customerCode", "");

        // The token value itself is not written to the log
        Log.i("kkkkkk", "here is run token");
        String loginType = PreferencesUtil.getInstance().getCodeString("login_type", "email");
        JSONObject jsonObject = new JSONObject();
        try {
            // The key user_key takes secretClientUa, the value from getUserKey, and client_ua
            // takes clientUa.
            jsonObject.put("token", sercetToken);
            jsonObject.put("client_ua", clientUa);
            jsonObject.put("password", password);
            jsonObject.put("user_key", secretClientUa);
            jsonObject.put("countryCode", countryCode);
            jsonObject.put("customerCode", customerCode);
            jsonObject.put("loginType", loginType);
            // success sits inside the try, so it is skipped when any put throws.
            success(callBack, JsonHelper.fromJson(jsonObject.toString(), UserInfo.class));
        } catch (JSONException e) {
            Log.i("kkkkkk", "error::" + e.getMessage());
            e.printStackTrace();
            fail_other(callBack);

        }

    }

}
