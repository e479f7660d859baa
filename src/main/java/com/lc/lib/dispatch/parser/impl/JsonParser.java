/*
 * Eagerly built singleton parser that treats the parameter string as JSON. A String target
 * receives the raw text. Any other type is deserialized by JsonHelper. Mergers and annotation are
 * ignored, and no extra info is attached.
 */
package com.lc.lib.dispatch.parser.impl;

import com.lc.annotation.model.ProtocolInfo;
import com.lc.btl.lf.helper.JsonHelper;
import com.lc.lib.dispatch.bean.ParamsWrapper;
import com.lc.lib.dispatch.merger.IParamMerger;
import com.lc.lib.dispatch.parser.IParamParser;
import com.lc.lib.dispatch.protocol.IProtocolUrl;

import java.lang.reflect.Type;
import java.util.Map;

public class JsonParser implements IParamParser {

    private static JsonParser instance = new JsonParser();

    private JsonParser() {

    }

    public static JsonParser instance() {
        return instance;
    }

    @Override
    public <T> ParamsWrapper<T> getParam(Type actType, String originParamObj, Map<String, IParamMerger> paramMergers, IProtocolUrl path, ProtocolInfo annotation) {
        // The check is by identity, so only String.class itself takes the raw path; the unchecked
        // cast is valid only because T is String there.
        if (actType == String.class) {
            //参数类型是String则直接返回json字符串
            return new ParamsWrapper<T>(path, null, (T) originParamObj);
        } else {
            //json转化为对象
            T t = JsonHelper.fromJson(originParamObj, actType);
            return new ParamsWrapper<T>(path, null, t);
        }
    }
}
