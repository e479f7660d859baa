/*
 * Handles the common.pushRNContainer protocol call, which launches a React Native container
 * described by the params. The string fields of the params are URL-decoded in place before launch.
 * A data receiver is registered with RnEventManager, keyed by the params' toString() text, so
 * later data for that key reaches this call's callback.
 */
package com.tellaza.rnmodule.protocol;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.tellaza.rnmodule.protocol.param.PushRNContainerParams;
import com.lc.annotation.Protocol;
import com.lc.btl.lf.helper.JsonHelper;
import com.lc.lib.dispatch.callback.ICallBack;
import com.lc.lib.dispatch.protocol.BaseProtocolInstance;
import com.lc.lib.rn.react.RNHelper;
import com.lc.lib.rn.react.bean.RNBundleCache;
import com.lc.lib.rn.react.helper.RnEventManager;
import com.lc.lib.rn.react.listener.impl.OnDataReceiverImpl;

import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

@Protocol(method = "pushRNContainer", module = "common")
public class PushRNContainerExcute extends BaseProtocolInstance<PushRNContainerParams> {

    /**
     * URL-decodes every string field of the params in place.
     */
    public final void decodeUrlFields(PushRNContainerParams pushRNContainerParams) {
        // Round-trips the params through JSON into a map, so that string-valued fields can be
        // found by name; non-string values are left untouched.
        HashMap<String, Object> map = JsonHelper.fromJson(JSON.toJSONString(pushRNContainerParams), new TypeReference<HashMap<String, Object>>() {
        }.getType());
        try {
            Set<Map.Entry<String, Object>> entries = map.entrySet();
            for (Map.Entry<String, Object> entry : entries) {
                if (null != entry && entry.getValue() instanceof String) {
                    try {
                        // Each map key is looked up as a declared field of the params class. A key
                        // with no matching field, a field that reflection cannot set, or a
                        // decoding error throws and is skipped with no message.
                        Field declaredField = pushRNContainerParams.getClass().getDeclaredField(entry.getKey());
                        declaredField.set(pushRNContainerParams, URLDecoder.decode(entry.getValue()+"", "utf-8"));
                    } catch (Exception e) {
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void doExecute(Activity activity, ICallBack callBack, PushRNContainerParams paramsObject) {
        if (paramsObject == null) {
            fail_arg_error(callBack);
            return;
        }
        if (activity == null) {
            fail_other(callBack);
            return;
        }
        // The key is read before decodeUrlFields changes the params.
        String key = paramsObject.toString();
        decodeUrlFields(paramsObject);

        RnEventManager.registeredReceiver(key, new OnDataReceiverImpl(key, callBack));
        // In debug mode the launch uses an RNBundleCache built from the params with the
        // "debug_path" label; otherwise the two-argument startApp is used.
        if (paramsObject.debug) {
            RNHelper.startApp(activity, paramsObject, new RNBundleCache(paramsObject, "", "debug_path"));
        } else {
            RNHelper.startApp(activity, paramsObject);
        }
        success(callBack);
    }
}
