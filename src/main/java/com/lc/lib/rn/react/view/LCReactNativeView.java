/*
 * A FrameLayout that hosts one React Native screen, loaded from a module key, a module name and a
 * map of extra parameters. Each of the three setters stores its value and calls loadRNView once
 * the other two are present, so the setters can arrive in any order. loadRNView chooses the child
 * view type on its first call and reuses it afterwards. It turns the parameters into a Bundle,
 * looks up the cached bundle for the key, sizes and attaches the child, then asks it to load.
 * noticeRNViewStateChanged passes state changes on to that same child.
 */
package com.lc.lib.rn.react.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.react.bridge.Dynamic;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.ReadableType;
import com.lc.lib.rn.R;
import com.lc.lib.rn.cache.IBundleCache;
import com.lc.lib.rn.dispatch.protocol.param.NoticeReactNativeParam;
import com.lc.lib.rn.react.BundlePackageHelper;
import com.lc.lib.rn.react.LCDebugReactView;
import com.lc.lib.rn.react.RNConfigManager;
import com.lc.lib.rn.react.bean.RnApp;
import com.lc.lib.rn.react.unpack.UnpackReactView;
import com.lc.lib.rn.react.util.IReactView;
import com.shopify.reactnativeperformance.ReactNativePerformance;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Container view; the child that actually renders React Native is kept in reactView and is created
 * lazily by loadRNView.
 */
public class LCReactNativeView extends FrameLayout {

    public String moduleKey;
    public String moduleName;
    /**
     * Set from the isDebug XML attribute in the three-argument constructor; when true, the debug
     * child view is used even if the global config is not debuggable.
     */
    public boolean debug = false;

    /**
     * Null until the first loadRNView call; it must also be a ViewGroup, because it is cast to one
     * before being added.
     */
    public IReactView reactView;

    public LCReactNativeView(@NonNull Context context) {
        this(context, null);
    }

    /**
     * Called again on every setter change once all three inputs are present, so the same module
     * can be loaded several times into the one reused child.
     */
    public void loadRNView(String moduleKey, String moduleName, ReadableMap extendParam) {
        ReactNativePerformance.onAppStarted();
        Log.d("229083....111", "moduleKey:" + moduleKey + ",moduleName:" + moduleName + " ," + "extendParam:" + (extendParam != null));
        if (reactView == null) {
            // The unpacked view is used only when both the global config and this view's own debug
            // flag are off; the choice is fixed by the first call.
            if (!RNConfigManager.getInstance().debuggable() && !debug) {
                reactView = new UnpackReactView(getContext());
            } else {
                reactView = new LCDebugReactView(getContext());
            }
        } else {
            // On later calls the existing child is detached here and added back below, so the
            // container never holds it twice.
            this.removeAllViews();
        }
        Bundle initialProps = new Bundle();
        try {
            HashMap<String, Object> stringObjectHashMap = extendParam.toHashMap();
            Log.d("229083....111", "stringObjectHashMap:" + stringObjectHashMap);

            Set<String> keys = stringObjectHashMap.keySet();
            for (String key : keys) {
                // Every value is cast to String, so only string-valued entries reach the initial
                // props; any exception in this block is logged by the catch below, and the child
                // is then not added or loaded.
                initialProps.putString(key, (String) stringObjectHashMap.get(key));
            }
            IBundleCache bundleCacheFromModuleKey = BundlePackageHelper.getBundleCacheFromModuleKey(new RnApp(moduleKey), getContext());

            // Copies this view's width and height (for example MATCH_PARENT) onto the child; with
            // no layout params yet, addView gives the child FrameLayout's defaults.
            if (getLayoutParams() != null) {
                ViewGroup.LayoutParams layoutParams = getLayoutParams();
                int width = layoutParams.width;
                int height = layoutParams.height;
                ((ViewGroup) reactView).setLayoutParams(new FrameLayout.LayoutParams(width, height));
            }
            addView((ViewGroup) reactView);
            // The child is attached before loading starts, so it already has a parent when the
            // bundle runs.
            reactView.loadReactView(moduleKey, moduleName, bundleCacheFromModuleKey, initialProps);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("229083....111", "Exception: " + e);
        }

    }

    public void noticeRNViewStateChanged (NoticeReactNativeParam noticeReactNativeParam) {
        // State changes that arrive before the first load are dropped, because there is no child
        // yet.
        if (reactView != null) {
            reactView.noticeRNViewStateChanged(noticeReactNativeParam);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measuring is left to FrameLayout; the resolved height is only logged.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        Log.d("LCReactNativeView", "onMeasure: "+ height );
    }

    /**
     * Starts non-null, so setModuleKey and setModuleName alone can trigger a load before
     * setExtendParam is ever called; every method of this placeholder returns false, 0 or null.
     */
    public ReadableMap extendParam = new ReadableMap() {
        @Override
        public boolean hasKey(@NonNull String s) {
            return false;
        }

        @Override
        public boolean isNull(@NonNull String s) {
            return false;
        }

        @Override
        public boolean getBoolean(@NonNull String s) {
            return false;
        }

        @Override
        public double getDouble(@NonNull String s) {
            return 0;
        }

        @Override
        public int getInt(@NonNull String s) {
            return 0;
        }

        @Nullable
        @Override
        public String getString(@NonNull String s) {
            return null;
        }

        @NonNull
        @Override
        public Dynamic getDynamic(@NonNull String s) {
            return null;
        }

        @Nullable
        @Override
        public ReadableMap getMap(@NonNull String s) {
            return null;
        }

        @Nullable
        @Override
        public ReadableArray getArray(@NonNull String s) {
            return null;
        }

        @NonNull
        @Override
        public ReadableMapKeySetIterator keySetIterator() {
            return null;
        }

        @NonNull
        @Override
        public HashMap<String, Object> toHashMap() {
            return null;
        }

        @NonNull
        @Override
        public ReadableType getType(@NonNull String s) {
            return null;
        }

        @NonNull
        @Override
        public Iterator<Map.Entry<String, Object>> getEntryIterator() {
            return null;
        }
    };

    /**
     * 扩展参数
     */
    public void setExtendParam(ReadableMap readableMap) {
        Log.d("229083....111", String.valueOf(readableMap != null));
        this.extendParam = readableMap;
        // The map is stored even when no load follows, so a later setModuleKey or setModuleName
        // call can use it.
        if (TextUtils.isEmpty(moduleKey) || TextUtils.isEmpty(moduleName)) {
            return;
        }
        loadRNView(moduleKey, moduleName, readableMap);
    }

    public void setModuleKey(String moduleKey) {
        Log.d("229083....111", String.valueOf(moduleKey));
        this.moduleKey = moduleKey;
        Log.d("229083setModuleKey....", String.valueOf(moduleKey));
        // Needs a non-null parameter map and a non-empty module name; then a new key reloads the
        // view straight away.
        if (extendParam == null || TextUtils.isEmpty(moduleName)) {
            return;
        }
        Log.d("229083===", String.valueOf(moduleKey));
        loadRNView(moduleKey, moduleName, extendParam);
    }

    public void setModuleName(String moduleName) {
        Log.d("229083....111", String.valueOf(moduleName));
        this.moduleName = moduleName;
        // Same gate as setModuleKey, with the roles swapped: a non-null map and a non-empty key
        // are required.
        if (extendParam == null || TextUtils.isEmpty(moduleKey)) {
            return;
        }
        loadRNView(moduleKey, moduleName, extendParam);
    }

    public LCReactNativeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LCReactNativeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Reads the LCReactView styleable from XML; the debug flag defaults to false when the
        // attribute is absent, and the TypedArray is recycled straight after reading.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LCReactView);
        debug = typedArray.getBoolean(R.styleable.LCReactView_isDebug, false);
        typedArray.recycle();
    }

}
