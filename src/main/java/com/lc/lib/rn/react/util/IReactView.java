/*
 * Declares how a view loads a React Native app, either from an app object or from package, version
 * and cached bundle, and how it is told of state changes.
 */
package com.lc.lib.rn.react.util;

import android.os.Bundle;

import com.lc.lib.rn.cache.IBundleCache;
import com.lc.lib.rn.dispatch.IRnApp;
import com.lc.lib.rn.dispatch.protocol.param.NoticeReactNativeParam;

public  interface IReactView {

  void loadReactView(IRnApp rnApp, Bundle params);

  void loadReactView(String packageName, String version, IBundleCache bundleCache, Bundle params);

  void noticeRNViewStateChanged(NoticeReactNativeParam param);
}
