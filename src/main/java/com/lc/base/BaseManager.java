/*
 * Manager base that adds getHashMap, handing out a map created by Maps.newHash.
 */
package com.lc.base;

import com.lc.btl.lf.base.LfManager;
import com.lc.stl.util.lang.Maps;

import java.util.Map;

public class BaseManager extends LfManager {

    public Map<String, Object> getHashMap() {
        return Maps.newHash();
    }
}
