/*
 * Renames parameter names through a table loaded from the configured loader, and passes unmapped
 * names through unchanged.
 */
package com.lc.lib.dispatch;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class ParamConverter {
    /**
     * Volatile so a map replaced on the loader thread is visible to readers; the map is swapped
     * whole, not edited.
     */
    public static volatile Map<String, String> transformMap = new HashMap<>();

    public static Map setTransformMap(Map map) {
        transformMap = map;
        return transformMap;
    }

    public static void loadTransformMapAsync() {
        // Loads on a new thread so the caller is not blocked; until loading finishes, the previous
        // map is used.
        new Thread() {
            @Override
            public void run() {
                try {
                    ParamConverter.setTransformMap(ProtocolConfigManager.getInstance().getParamTransformLoader().getTransformMap());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    public static String convert(String s) {
        String value = transformMap.get(s);
        // A missing or empty mapping keeps the input. With {"uid"→"userId"}, "uid" gives "userId"
        // and "name" gives "name".
        return TextUtils.isEmpty(value) ? s : value;
    }
}
