/*
 * Bundles a list of UnpackReactApp engines behind IEnginePreloader, exposing the list and
 * forwarding each loadBundles call to every engine in list order.
 */
package com.lc.lib.rn.react.group;

import com.lc.lib.rn.react.unpack.ILCReactEngine;
import com.lc.lib.rn.react.unpack.UnpackReactApp;

import java.util.ArrayList;
import java.util.List;

public class EngineGroup implements IEnginePreloader {

    public final List<UnpackReactApp> engines;

    public EngineGroup(List<UnpackReactApp> engines) {
        // A null list becomes an empty one so the loops run without error. A given list is stored
        // as is, so later changes to it show up here.
        if (engines == null) {
            engines = new ArrayList<>();
        }
        this.engines = engines;
    }

    @Override
    public List<? extends ILCReactEngine> getPreloadEngines() {
        return engines;
    }

    @Override
    public void loadBundles(boolean useNew) {
        for (UnpackReactApp preloader : engines) {
            preloader.loadBundles(useNew);
        }
    }

    @Override
    public void loadBundles() {
        for (UnpackReactApp preloader : engines) {
            preloader.loadBundles();
        }
    }
}
