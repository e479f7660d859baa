/*
 * Exposes preloadable engines and loads their bundles, optionally with a useNew flag.
 */
package com.lc.lib.rn.react.group;

import com.lc.lib.rn.react.unpack.ILCReactEngine;

import java.util.List;

public interface IEnginePreloader {

    List<? extends ILCReactEngine> getPreloadEngines();

    void loadBundles(boolean useNew);

    void loadBundles();
}
