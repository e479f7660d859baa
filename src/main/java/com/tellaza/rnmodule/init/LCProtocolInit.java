/*
 * Sets up a protocol dispatcher at app startup by registering four things on the single
 * ProtocolConfigManager instance: a web container, the URL scheme and its extra scheme, a table
 * that maps short parameter keys to full names, and a listener that turns dispatch events into
 * router reports. doInit does all of this and then returns true, and canAsync returns false.
 */
package com.tellaza.rnmodule.init;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.tellaza.rnmodule.react.entity.report.AndroidNativeRouterData;
import com.lc.lf.api.init.AbstractAppInit;
import com.lc.lib.dispatch.ProtocolConfigManager;
import com.lc.lib.dispatch.parser.IParamTransformLoader;

import java.util.HashMap;
import java.util.Map;

import unnamed.ProtocolSchemeDefaults;

public class LCProtocolInit extends AbstractAppInit {

    @Override
    public boolean doInit(Application application) {
        ProtocolConfigManager.getInstance().setContainer(new ProtocolConfigManager.IWebContainer() {
            @Override public void openUrl(Activity activity, String path) {
            }
        });
        ProtocolConfigManager.getInstance().setProtocolScheme(new ProtocolConfigManager.IProtocolScheme() {
            @Override public String getScheme() {
                return "lcd://";
            }

            @Override public String getExtScheme() {
                return ProtocolSchemeDefaults.getExtScheme(this);
            }
        });
        // 协议处理
        ProtocolConfigManager.getInstance().setParamTransformLoader(new IParamTransformLoader() {
            // A new map is built on each call, with short keys mapped to long names, so mn maps to
            // moduleName.
            @Override public Map<String, String> getTransformMap() {
                Map<String, String> transformMap = new HashMap<>();
                transformMap.put("mn", "moduleName");
                transformMap.put("mk", "moduleKey");
                transformMap.put("ext", "extendParam");
                return transformMap;
            }
        });
        //埋点
        ProtocolConfigManager.getInstance().setBuriedEventListener(event -> {
            // Events without a payload are dropped, so no report is made for them.
            if (event == null) {
                return;
            }
            JSONObject data = event.data();
            if (data == null) {
                return;
            }

            String module = data.getString("module");
            String url = data.getString("url");
            String res = data.getString("res");
            // Missing or empty text fields are reported as the text "null". getLongValue turns a
            // missing timestamp into 0.
            new AndroidNativeRouterData().setModule(TextUtils.isEmpty(module) ? "null" : module).setUrl(TextUtils.isEmpty(url) ? "null" : url).setRes(TextUtils.isEmpty(res) ? "null" : res).setTimestamp(data.getLongValue("timestamp")).report();
        });
        return true;
    }

    @Override
    public boolean canAsync() {
        return false;
    }
}
