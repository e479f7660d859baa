/*
 * Describes what a page hosting a React Native bundle must supply: bundle location and language,
 * engine, module names, visibility, loading UI, result delivery and extra packages.
 */
package com.lc.lib.rn.react;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.react.ReactPackage;
import com.lc.lib.rn.cache.IBundleCache;
import com.lc.lib.rn.dispatch.IRnApp;
import com.lc.lib.rn.react.unpack.ILCReactEngine;

import java.util.List;

public interface IReactPage {

    /**
     * 语言类型
     */
    String getLanguage();

    void setReactOrientation(int orientation);

    /**
     * 获取 bundle 路径
     */
    String bundlePath();

    ILCReactEngine getEngine();

    /**
     * 获取 bundle 所在的模块
     */

    String getModuleName();

    String getModuleKey();


    /**
     * 获取 runner
     */
    IRunnerRnApp getRunnerApp();

    /**
     * 页面是否处于 show
     */
    boolean isPageVisible();


    boolean debuggable();

    String getGrayFlag();

    Activity getActivity();

    void showLoading(String msg);

    void dismissLoading();

    void setResult(int resultCode, Bundle bundle);

    /**
     * Called with a newer cache for the given app, so the page can switch to the updated bundle.
     */
    void refreshUpdateRN(IRnApp rnApp, IBundleCache cache);

    List<ReactPackage> getExtrasPackage();
}
