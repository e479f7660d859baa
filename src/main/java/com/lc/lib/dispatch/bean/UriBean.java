/*
 * Describes one dispatch target as a module and method pair plus a query-style params string, an
 * optional full url and a callback name. The two factories set only module, method and params, so
 * url and callback stay null until their setters are called. Equality against a protocol string is
 * left to UriEqualHelper, and the fluent addParamMergers and appendParam calls return the same
 * instance so they can be chained.
 */
package com.lc.lib.dispatch.bean;

import android.text.TextUtils;

import com.lc.annotation.model.ProtocolInfo;
import com.lc.lib.dispatch.merger.IParamMerger;
import com.lc.lib.dispatch.protocol.IProtocolUrl;
import com.lc.lib.dispatch.util.Strings;

import java.util.HashMap;
import java.util.Map;

import unnamed.UriEqualHelper;

public class UriBean implements IProtocolUrl {
    private String module;
    private String method;
    private String params;
    private String url;
    private String callback;
    /**
     * Keyed by each merger's getMergerKey(), so one merger per key.
     */
    private Map<String, IParamMerger> mergers = new HashMap<>();

    public static UriBean newUriBean(String module, String method, String params) {
        UriBean bean = new UriBean();
        bean.setMethod(method);
        bean.setModule(module);
        bean.setParams(params);
        return bean;
    }

    public static UriBean newUriBean(ProtocolInfo protocolInfo, String params) {
        UriBean bean = new UriBean();
        bean.setMethod(protocolInfo.getMethod());
        bean.setModule(protocolInfo.getModule());
        bean.setParams(params);
        return bean;
    }

    @Override
    public String module() {
        return module;
    }

    @Override
    public String method() {
        return method;
    }

    @Override
    public boolean equal(String protocolUrl) {
        return UriEqualHelper.isEqual(this, protocolUrl);
    }

    public String getCallback() {
        return callback;
    }

    public Map<String, IParamMerger> getMergers() {
        return mergers;
    }

    public String getMethod() {
        return method;
    }

    public String getModule() {
        return module;
    }

    public String getParams() {
        return params;
    }

    public String getUrl() {
        return url;
    }

    /**
     * A null varargs array is ignored, but a null element inside it would be dereferenced; a later
     * merger with an existing key replaces the earlier one.
     */
    public UriBean addParamMergers(IParamMerger... iParamMergers) {
        if (iParamMergers != null) {
            for (IParamMerger merger : iParamMergers) {
                mergers.put(merger.getMergerKey(), merger);
            }
        }
        return this;
    }

    public UriBean appendParam(String key, Object value) {
        // Appends "&key=value" through the "&%s=%s" pattern only when params already holds text
        // and key is non-empty, so this call can never add the first parameter to an empty or null
        // params string.
        if (!TextUtils.isEmpty(this.params) && !TextUtils.isEmpty(key)) {
            this.params += Strings.format("&%s=%s", key, value);
        }
        return this;
    }

    public void setCallback(String callback) {
        this.callback = callback;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public void setParams(String params) {
        this.params = params;
    }

    /**
     * The url is kept separately from params; ActionBuried reads it to pull the tracking entry out
     * of its query.
     */
    public void setUrl(String url) {
        this.url = url;
    }
}
