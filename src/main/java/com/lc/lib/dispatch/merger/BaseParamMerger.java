/*
 * Holds the extra values a merger will add: callers fill params through the chainable with and
 * withObj calls. A subclass's merger sets isMerger, and the parser reads that flag to find mergers
 * whose key never showed up.
 */
package com.lc.lib.dispatch.merger;

import com.lc.stl.util.BeanUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public abstract class BaseParamMerger implements IParamMerger {
    public Map<String, Object> params = new HashMap<>();
    protected boolean isMerger = false;

    @Override
    public boolean isMerger() {
        return isMerger;
    }

    @Override
    public IParamMerger with(String key, Object value) {
        params.put(key, value);
        return this;
    }

    @Override
    public IParamMerger withObj(Serializable value) {
        // Boolean, String and the boxed number types listed here are skipped, as is null. Any
        // other object is flattened into a map by BeanUtil, and its entries overwrite params
        // entries that have the same key.
        if (value != null && !(value instanceof Boolean) && !(value instanceof String)
                && !(value instanceof Integer) && !(value instanceof Long)
                && !(value instanceof Float) && !(value instanceof Double)) {
            Map<String, Object> map = BeanUtil.toMap(value);
            if (map != null) {
                params.putAll(map);
            }
        }
        return this;
    }
}
