/*
 * Reports router tracking events, one for a failed dispatch and one for a successful one, to the
 * listener registered with ProtocolConfigManager. Both methods do nothing when no listener is
 * registered. They turn the tracking payload into a map by serialising it to JSON and parsing it
 * back, then send a BN_ROUTER event with the module, the calling activity's simple class name, a
 * timestamp, the outcome and the url. The failure path takes the payload from the url's query,
 * while the success path takes it from the ParamsWrapper.
 */
package com.lc.lib.dispatch.buried;

import android.app.Activity;

import com.alibaba.fastjson.TypeReference;
import com.lc.btl.lf.buried.BuriedEventManager;
import com.lc.btl.lf.buried.IBuriedEventListener;
import com.lc.btl.lf.helper.JsonHelper;
import com.lc.lib.dispatch.ProtocolConfigManager;
import com.lc.lib.dispatch.bean.ParamsWrapper;
import com.lc.lib.dispatch.bean.UriBean;
import com.lc.lib.dispatch.constants.Consts;
import com.lc.lib.dispatch.util.UrlUtil;

import java.util.HashMap;

public class ActionBuried {
    /**
     * Sends a "fail" event only when the URL contains "?" and the URL's query holds a buriedInfo
     * entry. Any exception is printed and swallowed so tracking never breaks dispatch.
     */
    public void buriedFail(final Activity activity, UriBean uriBean) {
        final IBuriedEventListener buriedEventListener = ProtocolConfigManager.getInstance()
                .getBuriedEventListener();
        if (buriedEventListener != null) {
            try {
                // Without a "?" the url has no query to parse, so no event is sent.
                if (uriBean.getUrl() != null && uriBean.getUrl().contains("?")) {
                    // Looks up the "buriedInfo" entry (Consts.KEY_DISPATCH_BURIED) in the parsed
                    // query; if it is absent, nothing is reported.
                    Object buriedParam = UrlUtil.parseMap(uriBean.getUrl()).get(Consts.KEY_DISPATCH_BURIED);
                    if (buriedParam != null) {
                        // The JSON round trip turns any payload shape, such as a JSON string or a
                        // bean, into a plain String-to-Object map.
                        HashMap<String, Object> buriedInfo = (HashMap<String, Object>) JsonHelper.fromJson(JsonHelper.toJSONString(buriedParam), new TypeReference<HashMap<String, Object>>() {
                        }.getType());
                        // A null parse result becomes an empty map, so the event is still sent
                        // with a null module.
                        if (buriedInfo == null) {
                            buriedInfo = new HashMap<>();
                        }
                        buriedEventListener.onBuried(
                                BuriedEventManager.buried(Consts.BN_ROUTER)
                                        .addProperty("module", buriedInfo.get("module"))
                                        .addProperty("from", activity != null ? activity.getClass().getSimpleName() : "")
                                        .addProperty("timestamp", System.currentTimeMillis())
                                        .addProperty("res", "fail")
                                        .addProperty("url", uriBean.getUrl()));
                    }

                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

    }

    /**
     * Sends an event only when the wrapper and its tracking payload are both non-null and a
     * listener is registered.
     */
    public void buriedSuccess(final Activity activity, final ParamsWrapper<?> paramsWrapper) {
        if (paramsWrapper != null) {
            final IBuriedEventListener buriedEventListener = ProtocolConfigManager.getInstance()
                    .getBuriedEventListener();
            if (buriedEventListener != null) {
                try {
                    if (paramsWrapper.getBuriedInfo() != null) {
                        HashMap<String, Object> buriedInfo = (HashMap<String, Object>) JsonHelper.fromJson(JsonHelper.toJSONString(paramsWrapper.getBuriedInfo()), new TypeReference<HashMap<String, Object>>() {
                        }.getType());
                        if (buriedInfo == null) {
                            buriedInfo = new HashMap<>();
                        }
                        // The url property casts getUrl() to UriBean, so any other IProtocolUrl
                        // implementation throws here and is caught below, which means no event is
                        // sent.
                        buriedEventListener.onBuried(
                                BuriedEventManager.buried(Consts.BN_ROUTER)
                                        .addProperty("module", buriedInfo.get("module"))
                                        .addProperty("from", activity != null ? activity.getClass().getSimpleName() : "")
                                        .addProperty("timestamp", System.currentTimeMillis())
                                        .addProperty("res", "success")
                                        .addProperty("url", ((UriBean) paramsWrapper.getUrl()).getUrl()));
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }

    }
}
