package com.lc.stl.util.lang;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class Maps {
    /**
     * Shared empty parameter map, passed where a call has no parameters.
     */
    public static final Map<String, Object> mapNull = Collections.emptyMap();

    public static <K, V> HashMap<K, V> newHash() {
        return new HashMap<>();
    }
}
