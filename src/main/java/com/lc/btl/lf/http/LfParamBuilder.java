/*
 * Turns the first object given to buildParams into a field map through BeanUtil.toMap. It is
 * shared as a singleton held in a nested holder class, which Java initialises on the first
 * instance() call, although the public constructor still allows separate instances.
 */
package com.lc.btl.lf.http;

import com.lc.stl.StlLog;
import com.lc.stl.http.IParamBuilder;
import com.lc.stl.util.BeanUtil;

import java.util.HashMap;
import java.util.Map;

public class LfParamBuilder implements IParamBuilder {
    private static final class InstanceHolder {
        private static final LfParamBuilder INSTANCE = new LfParamBuilder();
    }

    public LfParamBuilder() {
    }

    public static LfParamBuilder instance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public Map<String, Object>  buildParams(Object... objects) {
        Map<String, Object> param = new HashMap<>();
        if (objects != null && objects.length > 0) {
            try {
                // Only objects[0] is converted, and any further objects are dropped with just a
                // log line. A conversion exception is logged and leaves the empty map, and a null
                // from toMap is replaced on return, so the result is never null.
                param = BeanUtil.toMap(objects[0]);
            } catch (Exception e) {
                StlLog.network.e(e);
            }
            if (objects.length > 1) {
                StlLog.network.e("there is some param lost");
            }
        }

        return  param == null ? new HashMap<>() : param;
    }
}
