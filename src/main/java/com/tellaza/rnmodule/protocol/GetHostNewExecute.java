/*
 * Answers the host protocol with the app's base host. It wraps the host as {"host": value} JSON
 * and converts that to a HostInfo for the success callback; a null host is sent as the empty
 * string, and a JSONException calls fail_other.
 */
package com.tellaza.rnmodule.protocol;

import android.app.Activity;
import android.util.Log;

import com.tellaza.common.net.AppUrl;
import com.tellaza.rnmodule.protocol.entity.HostInfo;
import com.lc.annotation.Protocol;
import com.lc.lib.dispatch.callback.ICallBack;
import com.lc.lib.dispatch.protocol.BaseProtocolInstance;
import com.lc.lib.dispatch.util.JsonHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取Host 协议的方法
 */
@Protocol(method = "host", module = "common")
public class GetHostNewExecute extends BaseProtocolInstance {

    @Override
    public void doExecute(Activity activity, ICallBack callBack, Object o) {
        JSONObject jsonObject = new JSONObject();
        try {
            String host = AppUrl.Companion.getBASE_HOST();
            // The null check keeps a string value under the host key, so the JSON handed to
            // JsonHelper always has one.
            host = host == null ? "" : host;
            jsonObject.put("host", host);
            Log.d("jdoe", host);
        } catch (JSONException e) {
            e.printStackTrace();
            fail_other(callBack);
        }
        success(callBack, JsonHelper.fromJson(jsonObject.toString(), HostInfo.class));
    }
}
