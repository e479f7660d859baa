/*
 * Parses a query-style string such as a=1&b=2 into a typed parameter object. The whole string
 * first goes through the defaultKey merger. Each pair is then split at its first '=', decoded as
 * the ProtocolInfo flags say unless decoding is turned off, has its key converted by
 * ParamConverter, and is rewritten by any merger registered for that key. Mergers that never ran
 * are then asked for a value from null. The string map becomes a JSONObject as is, or is typed
 * field by field and sent through JSON into the target type.
 */
package com.lc.lib.dispatch.parser.impl;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.lc.annotation.model.ProtocolInfo;
import com.lc.btl.lf.helper.JsonHelper;
import com.lc.lib.dispatch.DispatchLog;
import com.lc.lib.dispatch.ParamConverter;
import com.lc.lib.dispatch.ProtocolConfigManager;
import com.lc.lib.dispatch.bean.ParamsWrapper;
import com.lc.lib.dispatch.constants.Consts;
import com.lc.lib.dispatch.merger.IParamMerger;
import com.lc.lib.dispatch.parser.IParamParser;
import com.lc.lib.dispatch.protocol.IProtocolUrl;
import com.lc.lib.dispatch.util.Strings;
import com.lc.lib.dispatch.util.URLCoderUtil;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class UrlJsonParamParse implements IParamParser {
    /**
     * Marked volatile so the double-checked lazy creation in instance() publishes a fully built
     * object to other threads.
     */
    private static volatile UrlJsonParamParse instance;
    /**
     * These placeholders stand in for '=' while a pair is split; they must not occur in real
     * parameter text.
     */
    private static final String FIRST_EQUAL_REPLACE = "--#-1_1-#--";
    private static final String EQUAL_REPLACE = "#-#z_-_z#-#";

    private UrlJsonParamParse() {

    }

    public static UrlJsonParamParse instance() {
        if (instance == null) {
            synchronized (UrlJsonParamParse.class) {
                if (instance == null) {
                    instance = new UrlJsonParamParse();
                }
            }
        }
        return instance;
    }

    @Override
    public <T> ParamsWrapper<T> getParam(Type actType, String originParamObj, Map<String, IParamMerger> paramMergers, IProtocolUrl path, ProtocolInfo annotation) {
        // Null or empty input yields null rather than an empty wrapper, so callers must handle a
        // null result.
        if (TextUtils.isEmpty(originParamObj)) {
            return null;
        } else if (actType == String.class) {
            //参数类型是String则直接返回json字符串
            return new ParamsWrapper<T>(path, null, (T) originParamObj);
        } else {
            String paramsStr = originParamObj;
            if (paramMergers != null) {
                // The whole-string merger runs before splitting, so its appended pairs are parsed
                // like the original ones. If it throws, the unmerged string is used.
                IParamMerger paramMerger = paramMergers.get(IParamMerger.defaultKey);
                if (paramMerger != null) {
                    try {
                        paramsStr = paramMerger.merger(originParamObj);
                    } catch (Exception e) {
                        DispatchLog.instance.d(Strings.format("merger:%s /n merger err :%s ", paramMerger.getMergerKey(), e.getMessage()));
                    }
                }
            }
            // Decoding is skipped when module/method is in the configured list or the string holds
            // the no-decode marker. path must be non-null here.
            boolean notDecodeParams = ProtocolConfigManager.getInstance().getParamsUnDecoder().contains(path.module() + "/" + path.method());
            if (paramsStr.contains(Consts.KEY_UN_DECODE_PARAM)) {
                notDecodeParams = true;
            }
            //只按第一个等号拆分键值，值中的等号保留
            Map<String, String> params = new HashMap<>();
            for (String param : paramsStr.split("&")) {
                // Trace for "a=b=c": the first '=' becomes FIRST_EQUAL_REPLACE and the rest become
                // EQUAL_REPLACE. The first marker turns back into '=', the split gives "a" and "b"
                // plus the marker plus "c", and the next lines restore "b=c".
                String[] split = param.replaceFirst("=", FIRST_EQUAL_REPLACE).replaceAll("=", EQUAL_REPLACE).replaceAll(FIRST_EQUAL_REPLACE, "=").split("=", 2);
                // A piece with no '=' (a bare flag, or the empty piece between && ) is dropped.
                // "a=" keeps an empty value.
                if (split.length < 2) {
                    continue;
                }
                String key = split[0];
                String value = split[1].replaceAll(EQUAL_REPLACE, "=");
                try {
                    value = decodeStr(value, notDecodeParams, annotation);
                } catch (UnsupportedEncodingException e) {
                    DispatchLog.instance.e(e);
                }
                // Keys are converted after decoding and before merger lookup, so mergers must be
                // registered under converted names. A repeated key keeps its last value.
                key = ParamConverter.convert(key);
                if (paramMergers != null) {
                    IParamMerger paramMerger = paramMergers.get(key);
                    if (paramMerger != null) {
                        try {
                            value = paramMerger.merger(value);
                        } catch (Exception e) {
                            DispatchLog.instance.d(Strings.format("merger:%s /n merger err :%s ", paramMerger.getMergerKey(), e.getMessage()));
                        }
                    }
                }
                params.put(key, value);
            }
            // Mergers whose key never appeared still have isMerger false and get merger(null).
            // ExtendParamMerger then returns its params as JSON, and UrlParamMerger returns null.
            // The defaultKey merger already ran at the start, so it is skipped here.
            if (paramMergers != null) {
                Iterator<IParamMerger> it = paramMergers.values().iterator();
                while (it.hasNext()) {
                    IParamMerger paramMerger = it.next();
                    if (!paramMerger.isMerger()) {
                        params.put(paramMerger.getMergerKey(), paramMerger.merger(null));
                    }
                }
            }
            // The buried-info value is read after merging and stays in params as well as being
            // passed to the wrapper.
            Object infoJson = params.get(Consts.KEY_DISPATCH_BURIED);
            DispatchLog.instance.d("type:" + actType);
            // A JSONObject target keeps every value as a string, with no field typing.
            if (actType == JSONObject.class) {

                JSONObject jsonObject = new JSONObject();
                jsonObject.putAll(params);
                return new ParamsWrapper<T>(path, infoJson, (T) jsonObject);
            } else {
                //json转化为对象
                String json = JsonHelper.toJSONString(resetMap(params, actType));
                // json was built from resetMap's typed map, so numeric and nested fields already
                // have JSON types when fromJson builds T.
                DispatchLog.instance.d("params= " + json);
                T t = JsonHelper.fromJson(json, actType);
                return new ParamsWrapper<T>(path, infoJson, t);
            }
        }
    }

    /**
     * For a Class target, a value whose key names a field in the class or its superclasses is
     * parsed as JSON into that field's type: age="12" for an int field becomes 12. Unknown keys
     * and empty values keep the raw string. A value that parses to null or throws is dropped. A
     * non-Class type, such as a parameterized one, keeps every string.
     */
    private Object resetMap(Map<String, String> params, Type actType) {
        Map<String, Object> tmpMap = new HashMap<>();
        if (actType instanceof Class) {
            Class clazz = (Class) actType;
            Iterator<Map.Entry<String, String>> it = params.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, String> entry = it.next();
                try {
                    Field mField = getDeclaredField(clazz, entry.getKey());
                    if (mField != null && !TextUtils.isEmpty(entry.getValue())) {
                        Object fieldValue = JsonHelper.fromJson(entry.getValue(), mField.getType());
                        if (fieldValue != null) {
                            tmpMap.put(entry.getKey(), fieldValue);
                        }
                    } else {
                        tmpMap.put(entry.getKey(), entry.getValue());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return tmpMap;
        } else {
            tmpMap.putAll(params);
            return tmpMap;
        }
    }

    /**
     * Searches the class and then each superclass, skipping Object, for a declared field of any
     * visibility. It returns null when none matches. A miss moves the search up through the
     * finally block.
     */
    public static Field getDeclaredField(Class<?> clazz, String name) {
        while (clazz != null) {
            if (clazz.equals(Object.class)) {
                clazz = clazz.getSuperclass();
                continue;
            }
            try {
                return clazz.getDeclaredField(name);
            } catch (Exception e) {
                //这里一定要保留，有容错机制
            } finally {
                try {
                    clazz = clazz.getSuperclass();
                } catch (Exception e) {

                }
            }
        }
        return null;
    }


    /**
     * The skip flag wins. Otherwise decoding happens only if isDecodeEnable is set, with
     * isMultiDecode choosing decodeStr over singleDecodeStr. annotation must be non-null unless
     * skipping.
     */
    private String decodeStr(String str, boolean notDecodeParams, ProtocolInfo annotation) throws UnsupportedEncodingException {
        if (notDecodeParams) {
            return str;
        }
        if (annotation.isDecodeEnable()) {
            if (annotation.isMultiDecode()) {
                return URLCoderUtil.decodeStr(str);
            }
            return URLCoderUtil.singleDecodeStr(str);
        }
        return str;
    }

}
