/*
 * Hosts one React Native child view that is rebuilt on every load. loadRNView picks
 * LCDebugReactView when RNConfigManager marks the app id debuggable or the debug flag is set, and
 * UnpackReactView otherwise. It packs viewParam as JSON under the "extendParam" extra and then
 * attaches and loads the child at once, or hands an RnViewStartTask to the configured
 * IRnStartInterceptor, whose cancel or start callback attaches and loads it later. The rnView
 * field is the state that loadRNView, those callbacks and noticeRNViewStateChanged share.
 */
package com.lc.lib.rn.react;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lc.btl.lf.helper.JsonHelper;
import com.lc.lib.rn.R;
import com.lc.lib.rn.cache.IBundleCache;
import com.lc.lib.rn.dispatch.iml.RnViewStartTask;
import com.lc.lib.rn.dispatch.protocol.param.NoticeReactNativeParam;
import com.lc.lib.rn.react.bean.RnApp;
import com.lc.lib.rn.react.listener.IRnStartInterceptor;
import com.lc.lib.rn.react.unpack.UnpackReactView;
import com.lc.lib.rn.react.util.IReactView;
import com.shopify.reactnativeperformance.ReactNativePerformance;

import unnamed.BundleCacheHelper;

public class LCReactView extends FrameLayout {
    /**
     * Replaced on each loadRNView call and null until the first one, which is why
     * noticeRNViewStateChanged checks it.
     */
    public IReactView rnView;
    /**
     * Starts from the XML attribute isDebug (default false) but is public, so a caller can change
     * it; each load reads it again.
     */
    public boolean debug = false;
    public final Context context;

    public LCReactView(@NonNull Context context) {
        this(context, null);
    }

    public LCReactView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LCReactView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // The one- and two-argument constructors pass null or absent attrs, and then the lookup
        // yields the default, so debug stays false; recycle returns the TypedArray once the flag
        // is read.
        TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.LCReactView);
        debug = t.getBoolean(R.styleable.LCReactView_isDebug, false);
        t.recycle();
    }

    public void loadRNView(String rnAppId, String moduleName, IRNViewParam viewParam) {
        ReactNativePerformance.onAppStarted();
        // Drops the previous child so only the new one is shown; in the interceptor path the
        // container stays empty until a callback adds the view.
        removeAllViews();
        if (RNConfigManager.getInstance().debuggable(rnAppId) || this.debug) {
            rnView = new LCDebugReactView(this.context);
        } else {
            rnView = new UnpackReactView(this.context);
        }
        Bundle extras = new Bundle();
        String jsonStr = JsonHelper.toJSONString(viewParam);
        extras.putString("extendParam", jsonStr);

        IRnStartInterceptor rnStartInterceptor = RNConfigManager.getInstance().getRnStartInterceptor();
        if (rnStartInterceptor == null) {
            // Without an interceptor the view is loaded right away
            RnApp rnApp = new RnApp(rnAppId, "");
            IBundleCache bundleCache = BundleCacheHelper.getBundleCache(this.context, rnApp);
            // The cast holds for both types chosen above, which are attached as ViewGroups.
            ViewGroup view = (ViewGroup) rnView;
            // Copies this container's width and height onto the child, e.g. MATCH_PARENT by 600
            // gives the child MATCH_PARENT by 600; with no params yet, addView uses FrameLayout's
            // default of MATCH_PARENT both ways.
            if (this.getLayoutParams() != null) {
                ViewGroup.LayoutParams main = this.getLayoutParams();
                FrameLayout.LayoutParams layoutParams = new LayoutParams(main.width, main.height);
                view.setLayoutParams(layoutParams);
            }
            addView(view);
            // Loading starts only after the child is attached.
            rnView.loadReactView(rnAppId, moduleName, bundleCache, extras);
        } else {
            // Both callbacks read the rnView field when they run. If another load happens before
            // the interceptor answers, the callbacks of the older task do nothing. cancel()
            // loads the bundle for rnAppId; start() loads it for the task's params.
            final IReactView target = rnView;
            // The task carries the app id and the same JSON string placed in extras.
            rnStartInterceptor.onRNStart(new RnViewStartTask(rnAppId, jsonStr) {
                @Override
                public void cancel() {
                    if (rnView != target) {
                        return;
                    }
                    // cancel builds a one-argument RnApp from the id rather than using the task's
                    // params.
                    RnApp app = new RnApp(rnAppId);
                    IBundleCache bundleCache = BundleCacheHelper.getBundleCache(LCReactView.this.context, app);
                    if (LCReactView.this.getLayoutParams() != null) {
                        ViewGroup.LayoutParams main = LCReactView.this.getLayoutParams();
                        FrameLayout.LayoutParams layoutParams = new LayoutParams(main.width, main.height);
                        ((ViewGroup) rnView).setLayoutParams(layoutParams);
                    }
                    // A view can have only one parent, so at most one callback may run for a given
                    // task.
                    addView((ViewGroup) rnView);
                    rnView.loadReactView(rnAppId, moduleName, bundleCache, extras);
                }

                @Override
                public void start() {
                    if (rnView != target) {
                        return;
                    }
                    // start resolves the bundle cache from the task's own params, so the
                    // interceptor decides which bundle is used.
                    IBundleCache bundleCache = BundleCacheHelper.getBundleCache(LCReactView.this.context, getParams());
                    if (LCReactView.this.getLayoutParams() != null) {
                        ViewGroup.LayoutParams main = LCReactView.this.getLayoutParams();
                        FrameLayout.LayoutParams layoutParams = new LayoutParams(main.width, main.height);
                        ((ViewGroup) rnView).setLayoutParams(layoutParams);
                    }
                    addView((ViewGroup) rnView);
                    rnView.loadReactView(rnAppId, moduleName, bundleCache, extras);
                }
            });
        }
    }

    /**
     * Does nothing before the first load; afterwards it reaches the current child, even one not
     * yet attached.
     */
    public void noticeRNViewStateChanged(NoticeReactNativeParam noticeRNData) {
        if (rnView != null) {
            rnView.noticeRNViewStateChanged(noticeRNData);
        }
    }

    /**
     * Keeps the default measurement and only logs the measured height spec's size.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int size = MeasureSpec.getSize(heightMeasureSpec);
        Log.d("LCReactView", "onMeasure: " + size);
    }
}
