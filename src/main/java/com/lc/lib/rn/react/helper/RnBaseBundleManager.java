/*
 * Keeps a process-wide registry of base bundles keyed by base version; setBaseBundleMap fills it
 * from an array and getBaseBundle looks one up, giving null for an unknown version.
 */
package com.lc.lib.rn.react.helper;

import com.lc.lib.rn.react.base.EngineVersion;
import com.lc.lib.rn.react.base.IRNBaseBundle;

import java.util.HashMap;
import java.util.Map;

public class RnBaseBundleManager {
    public static final Map<String, IRNBaseBundle> baseBundles = new HashMap<>();

    public static IRNBaseBundle getBaseBundle(@EngineVersion String baseVersion) {
        return baseBundles.get(baseVersion);
    }

    public static void setBaseBundleMap(IRNBaseBundle[] baseBundles) {
        if (baseBundles != null) {
            for (IRNBaseBundle baseBundle : baseBundles) {
                if (baseBundle != null) {
                    // A later bundle with the same base version replaces an earlier one, and null
                    // entries or a null array are skipped.
                    RnBaseBundleManager.baseBundles.put(baseBundle.getBaseVersion(), baseBundle);
                }
            }
        }
    }
}
