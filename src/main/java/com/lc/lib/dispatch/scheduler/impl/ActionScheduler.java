/*
 * Routes a parsed action URI to a registered executor. The constructor indexes protocol
 * descriptors by a module-plus-method key. doExecute rebuilds the same key from the UriBean and
 * looks up the descriptor. It then parses parameters with the parser given to setParamParser, runs
 * the executor that ExecuteFactory supplies, and posts a success or failure tracking event through
 * ThreadUtil.postMain. If no parser has been set, every executor receives null parameters.
 */
package com.lc.lib.dispatch.scheduler.impl;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.lc.annotation.model.ProtocolInfo;
import com.lc.lib.dispatch.DispatchLog;
import com.lc.lib.dispatch.ExecuteFactory;
import com.lc.lib.dispatch.bean.ParamsWrapper;
import com.lc.lib.dispatch.bean.UriBean;
import com.lc.lib.dispatch.buried.ActionBuried;
import com.lc.lib.dispatch.callback.Callback;
import com.lc.lib.dispatch.callback.ICallBack;
import com.lc.lib.dispatch.callback.impl.ActionCallBack;
import com.lc.lib.dispatch.parser.IParamParser;
import com.lc.lib.dispatch.util.ThreadUtil;
import com.lc.lib.dispatch.util.TypeUtil;

import java.lang.reflect.Type;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class ActionScheduler {
    
    public IParamParser paramParser;
    
    /**
     * The key is the module, when non-empty, joined directly to the method with no separator:
     * module "user" and method "login" give "userlogin". A later descriptor with the same key
     * replaces an earlier one.
     */
    public Map<String , ProtocolInfo> protocolMap = new HashMap<>();
    
    public ExecuteFactory executeFactory;
    
    public ActionScheduler(Collection<ProtocolInfo> protocolInfos) {
        this.executeFactory = ExecuteFactory.getInstance();
        loadExecutes(protocolInfos);
    }
    
    public <T> boolean  doExecute(final Activity activity , UriBean uriBean , Callback<T> callback) {
    
        DispatchLog.instance.e("doExecute：uriBean-->" + JSON.toJSONString(uriBean));
    
        boolean result = false;
    
        String module = uriBean.getModule();
        String method = uriBean.getMethod();
        String params = uriBean.getParams();
        StringBuilder keyBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(module)) {
            keyBuilder.append(module);
        }
        // This key must be built exactly as in loadExecutes or no lookup will match. A null method
        // appends the text "null", as StringBuilder does in both places.
        keyBuilder.append(method);
        
        ProtocolInfo protocolInfo = protocolMap.get(keyBuilder.toString());
    
        // result becomes true as soon as a descriptor is found, whatever the executor then does
        // with the call.
        if (protocolInfo != null) {
            result = true;
            DispatchLog.instance.i("params parser start");
            ParamsWrapper paramsWrapper = null;
            if (paramParser != null) {
                Type type = TypeUtil.getSuperClassParam(protocolInfo.getExecuteCls());
                // The parser receives the type that TypeUtil derives from the executor class,
                // together with the raw params, the mergers and the whole UriBean.
                paramsWrapper = paramParser.getParam(type, params, uriBean.getMergers(), uriBean, protocolInfo);
            }
            DispatchLog.instance.i("params parser end");
            // A null callback is replaced by ICallBack.EMPTY rather than passed through; a
            // non-null one is wrapped in ActionCallBack. Executors get null params when no parser
            // is set or the parser returns null.
            executeFactory.getExecuteInstance(protocolInfo)
                    .doExecute(activity, callback == null ? ICallBack.EMPTY : new ActionCallBack<T>(callback), paramsWrapper != null ? paramsWrapper.getParams() : null);
            // Copied into a final local so the anonymous Runnable can capture it.
            final ParamsWrapper finalParamsWrapper = paramsWrapper;
            // Success tracking is posted only after the executor call has returned.
            ThreadUtil.postMain(new Runnable() {
                @Override
                public void run() {
                    new ActionBuried().buriedSuccess(activity, finalParamsWrapper);
                }
            });
        }
    
        // Reached only when no descriptor matched the key.
        if (!result) {
            DispatchLog.instance.e("do ActionScheduler execute fail module: %s method: %s params: %s", module, method, params);
            DispatchLog.instance.e("do ActionScheduler execute fail ", keyBuilder.toString());
            ThreadUtil.postMain(new Runnable() {
                @Override
                public void run() {
                    new ActionBuried().buriedFail(activity, uriBean);
                }
            });
        }
        return result;
    }
    
    
    /**
     * Adds to the existing map rather than clearing it, so later calls register more descriptors.
     * A null list is ignored, and the method returns this for chaining.
     */
    public ActionScheduler loadExecutes(Collection<ProtocolInfo> list) {
        DispatchLog.instance.e("do ActionScheduler  protocols" + list + "xxx");
        if (null != list) {
            for (ProtocolInfo protocolInfo : list) {
                StringBuilder builder = new StringBuilder();
                if (!TextUtils.isEmpty(protocolInfo.getModule())) {
                    builder.append(protocolInfo.getModule());
                    DispatchLog.instance.e("do ActionScheduler loadExecutes ", protocolInfo.getModule());
                }
                builder.append(protocolInfo.getMethod());
                protocolMap.put(builder.toString(), protocolInfo);
            }
        }
        return this;
    }
    
    public void setParamParser(IParamParser paramParser) {
        this.paramParser = paramParser;
    }
}
