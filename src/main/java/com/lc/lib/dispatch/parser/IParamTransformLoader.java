package com.lc.lib.dispatch.parser;

import java.util.HashMap;
import java.util.Map;

/**
 * Gives the renaming of URL parameter keys (short key to full name) that ParamConverter applies.
 */
public interface IParamTransformLoader {

    /**
     * Renames nothing.
     */
    IParamTransformLoader DEFAULT_PARAM_TRANSFORM_LOADER = new IParamTransformLoader() {
        @Override
        public Map<String, String> getTransformMap() {
            return new HashMap<>();
        }
    };

    Map<String, String> getTransformMap();
}
