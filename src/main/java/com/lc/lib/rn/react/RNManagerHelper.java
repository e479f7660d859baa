/*
 * Creates and caches one React Native instance manager per bundle path, and broadcasts events into
 * running JavaScript contexts. getManager builds a ReactInstanceHolder the first time a path is
 * used, setting up its manager with the page's activity, bundle file, packages and the executor
 * from createExecutorFactory. noticeRN reaches every cached holder whose page is still alive and,
 * once UnpackReactApp is initialised, every active unpack engine; other overloads target one page
 * or one context. The holder map is a plain HashMap shared through the singleton.
 */
package com.lc.lib.rn.react;

import android.text.TextUtils;

import com.facebook.common.logging.FLog;
import com.facebook.hermes.reactexecutor.HermesExecutor;
import com.facebook.hermes.reactexecutor.HermesExecutorFactory;
import com.facebook.react.JSEngineResolutionAlgorithm;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactInstanceManagerBuilder;
import com.facebook.react.bridge.JavaScriptExecutorFactory;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.jscexecutor.JSCExecutor;
import com.facebook.react.jscexecutor.JSCExecutorFactory;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.modules.systeminfo.AndroidInfoHelpers;
import com.facebook.soloader.SoLoader;
import com.lc.lib.rn.Logs;
import com.lc.lib.rn.dispatch.init.RectNativeInit;
import com.lc.lib.rn.react.unpack.ILCReactEngine;
import com.lc.lib.rn.react.unpack.UnpackEngineManager;
import com.lc.lib.rn.react.unpack.UnpackReactApp;
import com.lc.stl.helper.ContextHelper;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class RNManagerHelper {
    /**
     * Created lazily with double-checked locking; volatile makes the published instance visible to
     * other threads.
     */
    public static volatile RNManagerHelper instance;
    /**
     * Keyed by bundle path, and no method here removes entries, so pages with the same bundle path
     * share one manager.
     */
    public final Map<String, ReactInstanceHolder> holders = new HashMap<>();

    public static RNManagerHelper getInstance() {
        if (instance == null) {
            synchronized (RNManagerHelper.class) {
                if (instance == null) {
                    instance = new RNManagerHelper();
                }
            }
        }
        return instance;
    }


    /**
     * 解析jsBundle文件时使用的引擎
     */
    public JSEngineResolutionAlgorithm getJSEngineResolutionAlgorithm() {
        // Returning HERMES makes createExecutorFactory load the Hermes library. A null result
        // would instead try JSC first and fall back to Hermes.
        return JSEngineResolutionAlgorithm.HERMES;
    }


    public final JavaScriptExecutorFactory createExecutorFactory() {
        String appName = ContextHelper.getApp().getPackageName();
        String deviceName = AndroidInfoHelpers.getFriendlyDeviceName();
        if (getJSEngineResolutionAlgorithm() == null) {
            FLog.w(
                    "React",
                    "You're not setting the JS Engine Resolution Algorithm. "
                            + "We'll try to load JSC first, and if it fails we'll fallback to Hermes");
            // With no engine chosen, JSC is tried after initialising SoLoader. A link error whose
            // message mentions __cxa_bad_typeid is rethrown; any other link error falls back to
            // Hermes.
            try {
                SoLoader.init(ContextHelper.getAppContext(), /* native exopackage */ false);
                JSCExecutor.loadLibrary();
                return new JSCExecutorFactory(appName, deviceName);
            } catch (UnsatisfiedLinkError ule) {
                if (ule.getMessage().contains("__cxa_bad_typeid")) {
                    throw ule;
                }

                HermesExecutor.loadLibrary();
                return new HermesExecutorFactory();
            }
        } else if (getJSEngineResolutionAlgorithm() == JSEngineResolutionAlgorithm.HERMES) {
            Logs.rn.i("JsEngine by Hermes Engine");
            HermesExecutor.loadLibrary();
            return new HermesExecutorFactory();
        } else {
            Logs.rn.i("JsEngine by JSC Engine");
            JSCExecutor.loadLibrary();
            return new JSCExecutorFactory(appName, deviceName);
        }
    }


    /**
     * 获取专属ReactInstanceManager
     *
     * @param page page
     * @return ReactInstanceManager
     */
    public ReactInstanceManager getManager(IReactPage page) {
        // The first page with a given path creates the manager. Later pages with that path get the
        // same manager even if their activity or packages differ.
        ReactInstanceHolder holder = holders.get(page.bundlePath());
        if (holder == null) {
            holder = new ReactInstanceHolder(page);
            holders.put(page.bundlePath(), holder);
        }
        return holder.getReactInstanceManager();
    }


    /**
     * 向RN发送一个通知,广播形式
     *
     * @param event 通知标志
     * @param data  数据
     */
    public void noticeRN(String event, String data) {
        for (ReactInstanceHolder holder : holders.values()) {
            // Holders whose page has been garbage collected are skipped, but they stay in the map.
            if (holder != null && holder.instanceManager != null && holder.pageRef.get() != null) {
                noticeRN(holder.instanceManager.getCurrentReactContext(), event, data);
            }
        }

        //非合并场景
        if (UnpackReactApp.isInit()) {
            // An exception while walking the unpack engines is printed and stops the remaining
            // engines from being notified.
            try {
                for (ILCReactEngine engine : UnpackEngineManager.getManager().getRNEngines()) {
                    if (engine == null || !engine.isActive()) {
                        continue;
                    }
                    noticeRN(engine.getReactNativeHost().getReactInstanceManager().getCurrentReactContext(), event, data);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 向对应的RN发送一个通知,广播形式
     *
     * @param page  RN页面
     * @param event 通知标志
     * @param data  数据
     */
    public void noticeRN(IReactPage page, String event, Object data) {
        // Ignores a null page or an empty bundle path. Unlike the broadcast, it does not check
        // whether the page is still alive.
        if (page == null || TextUtils.isEmpty(page.bundlePath())) {
            return;
        }
        ReactInstanceHolder holder = holders.get(page.bundlePath());
        if (holder != null && holder.instanceManager != null) {
            noticeRN(holder.instanceManager.getCurrentReactContext(), event, data);
        }
    }


    /**
     * 向某个RN发送一个通知,广播形式
     *
     * @param context RN Context
     * @param event   通知标志
     * @param data    数据
     */
    public void noticeRN(ReactContext context, String event, Object data) {
        // A manager whose React context is not yet created yields null here, so the event is
        // dropped rather than queued.
        if (context == null) {
            return;
        }
        context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(event, data);
    }


    /**
     * Holds the page only through a weak reference, which lets the broadcast tell whether the page
     * is still alive.
     */
    public static class ReactInstanceHolder {
        public final WeakReference<IReactPage> pageRef;
        public final ReactInstanceManager instanceManager;


        /**
         * Builds the manager from the page's bundle path with main module "index" and the page
         * activity as current activity. Developer support is on if the page or RNConfigManager is
         * debuggable, and the initial state is RESUMED. The page's extra packages are added before
         * build.
         */
        public ReactInstanceHolder(IReactPage page) {
            String bundlePath = page.bundlePath();
            pageRef = new WeakReference<>(page);
            ReactInstanceManagerBuilder builder = ReactInstanceManager.builder()
                    .setApplication(RectNativeInit.getApplication())
                    .setCurrentActivity(page.getActivity())
                    .setJSBundleFile(bundlePath)
                    .setJSMainModulePath("index")
                    .setJavaScriptExecutorFactory(RNManagerHelper.getInstance().createExecutorFactory())
                    .setUseDeveloperSupport(page.debuggable() || RNConfigManager.getInstance().debuggable())
                    .setInitialLifecycleState(LifecycleState.RESUMED);
            builder.addPackages(page.getExtrasPackage());

            instanceManager = builder.build();
        }

        public ReactInstanceManager getReactInstanceManager() {
            return instanceManager;
        }

    }
}
