/*
 * Exposes a native view to React Native under the name LCRNView. Each instance is an
 * LCReactNativeView built on the Activity found behind the React context, and the moduleKey,
 * moduleName and props values set from JavaScript are passed straight to that view's setters.
 */
package com.lc.lib.rn.react.manager;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.Log;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.lc.lib.rn.react.view.LCReactNativeView;

public class CommonViewManager extends SimpleViewManager<LCReactNativeView> {

  ReactApplicationContext mCallerContext;

  public CommonViewManager(ReactApplicationContext reactContext) {
    mCallerContext = reactContext;
  }

  @NonNull
  @Override
  public String getName() {
    return "LCRNView";
  }

  @ReactProp(name = "moduleKey")
  public void setModuleKey(LCReactNativeView reactRootView, String moduleKey) {
    // Logs each moduleKey as it arrives; String.valueOf writes a null key as the text null instead
    // of throwing.
    Log.d("moduleKey....111", String.valueOf(moduleKey));
    reactRootView.setModuleKey(moduleKey);
  }

  @ReactProp(name = "moduleName")
  public void setModuleName(LCReactNativeView reactRootView, String moduleName) {
    reactRootView.setModuleName(moduleName);
  }

  @ReactProp(name = "props")
  public void setProps(LCReactNativeView reactRootView, ReadableMap props) {
    // The whole props map goes to the view as its extend parameters rather than being split into
    // separate props.
    reactRootView.setExtendParam(props);
  }

  @NonNull
  @Override
  public LCReactNativeView createViewInstance(@NonNull ThemedReactContext reactContext) {
    // The view is built on this Activity, which is null when none is found behind the context.
    Activity mCallerActivity = getActivityFromContext(reactContext);
    return new LCReactNativeView(mCallerActivity);
  }


  /**
   * Looks at most two wrapper levels deep: the context itself, a ThemedReactContext's base
   * context, and that base's own base context. An Activity wrapped any deeper is not found, and
   * null is returned.
   */
  private static Activity getActivityFromContext(Context context) {
    if (context instanceof Activity) {
      return (Activity) context;
    }
    if (context instanceof ThemedReactContext) {
      Context baseContext = ((ThemedReactContext) context).getBaseContext();
      if (baseContext instanceof Activity) {
        return (Activity) baseContext;
      }
      if (baseContext instanceof ContextWrapper) {
        Context base = ((ContextWrapper) baseContext).getBaseContext();
        if (base instanceof Activity) {
          return (Activity) base;
        }
      }
    }
    return null;
  }
}
