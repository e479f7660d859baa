/*
 * Gives the host app a single static entry point for configuring the rn runtime. Most methods
 * forward one value to a singleton, mainly RNConfigManager, and also RnExceptionHelper,
 * PreLoadCacheManager, FileCheckAndDownLoad, PermanentClzManager, RNManagerHelper and RnBuried.
 * That makes every setting process-wide and keeps the last value set. initUnpacks stores the base
 * bundles and packages, then builds an UnpackReactApp for each usable base bundle and returns them
 * grouped as an EngineGroup preloader. The noticeRn methods send events from native code into rn,
 * either broadcast or aimed at one page.
 */
package com.lc.lib.rn;

import android.app.Activity;
import android.app.Application;

import com.facebook.react.ReactPackage;
import com.facebook.soloader.SoLoader;
import com.lc.btl.lf.buried.IBuriedEventListener;
import com.lc.lib.rn.buried.IRNErrorTracker;
import com.lc.lib.rn.buried.RnBuried;
import com.lc.lib.rn.download.FileCheckAndDownLoad;
import com.lc.lib.rn.react.IBundleJsLoader;
import com.lc.lib.rn.react.IReactPage;
import com.lc.lib.rn.react.RNConfigManager;
import com.lc.lib.rn.react.RNManagerHelper;
import com.lc.lib.rn.react.base.IRNBaseBundle;
import com.lc.lib.rn.react.base.impl.RNBaseBundle;
import com.lc.lib.rn.react.group.EngineGroup;
import com.lc.lib.rn.react.group.IEnginePreloader;
import com.lc.lib.rn.react.helper.RnExceptionHelper;
import com.lc.lib.rn.react.listener.IAppForceUpdateListener;
import com.lc.lib.rn.react.listener.IAppUpdateHandler;
import com.lc.lib.rn.react.listener.IRnExceptionHandler;
import com.lc.lib.rn.react.listener.IRnForceUpgradeHandler;
import com.lc.lib.rn.react.listener.IRnStartInterceptor;
import com.lc.lib.rn.react.unpack.PreLoadCacheManager;
import com.lc.lib.rn.react.unpack.UnpackReactApp;
import com.lc.lib.rn.react.util.PermanentClzManager;
import com.lc.stl.helper.ContextHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 接入类
 */
public class RNSdk {
    /**
     * 设置bundle加载类
     * @param loader 加载类
     */
    public static void init(IBundleJsLoader loader) {
        // Replaces any loader set earlier, since the value is stored on the shared
        // RNConfigManager.
        RNConfigManager.getInstance().setJsLoader(loader);
    }

    /**
     * @see #init(IBundleJsLoader)
     */
    @Deprecated
    public static void init(IBundleJsLoader loader, String debugServer) {
        // The debugServer argument is not forwarded.
        init(loader);
    }

    /**
     * 注册rn异常捕获类,即可捕获rn异常
     */
    public static void registerExceptionHandler(IRnExceptionHandler handler) {
        // Handlers are kept by RnExceptionHelper until unRegisterExceptionHandler is called with
        // the same handler.
        RnExceptionHelper.getInstance().register(handler);
    }


    /**
     * 注册面向开发者的预览Loader
     */
    public static void setPreviewLoader(IBundleJsLoader loader) {
        // Kept apart from the regular loader set by init, in its own RNConfigManager slot.
        RNConfigManager.getInstance().setPreviewJsLoader(loader);
    }

    /**
     * 取消已经注册的rn异常捕获类
     */
    public static void unRegisterExceptionHandler(IRnExceptionHandler handler) {
        RnExceptionHelper.getInstance().unRegister(handler);
    }

    /**
     * 提供给外部处理类, 设置Application
     */
    public static void setApplication(Application application) {
        // The application is stored first. SoLoader is then initialised with the context from
        // ContextHelper, not with the argument directly.
        RNConfigManager.getInstance().setApplication(application);
        //让RN支持.so文件解压
        SoLoader.init(ContextHelper.getAppContext(), false);
    }

    /**
     * 设置本地资源包地址,主要用于local:开头的包名
     *
     * @param root 本地文件的地址,
     */
    public static RNConfigManager registerAssetPath(String root, String desc) {
        // Returns the RNConfigManager result, so registrations can be chained.
        return RNConfigManager.getInstance().addAssetBundlePath(root, desc);
    }

    /**
     * 移除本地资源包地址
     */
    public static void removeAssetPath(String root) {
        RNConfigManager.getInstance().remove(root);
    }

    /**
     * 设置是否使用补丁包, 即Patch包
     */
    public static void setPatchEnable(boolean isPatchEnable) {
        // The flag is stored and read later by RNConfigManager when bundles are loaded.
        RNConfigManager.getInstance().setPatchEnable(isPatchEnable);
    }

    public static void setRNForceUpgradeHandler(IRnForceUpgradeHandler iRnForceUpgradeHandler) {
        // Stores the handler on RNConfigManager; a later call replaces it.
        RNConfigManager.getInstance().setRNForceUpgradeHandler(iRnForceUpgradeHandler);
    }

    /***
     * 强制更新接口
     * @param updateListener
     */
    public static void setAppForceUpdateListener(IAppForceUpdateListener updateListener) {
        RNConfigManager.getInstance().setAppForceUpdateListener(updateListener);
    }

    /**
     * 强制更新app接口
     * @param appUpdateHandler
     */
    public static void setAppUpdateHandler(IAppUpdateHandler appUpdateHandler) {
        RNConfigManager.getInstance().setAppUpdateHandler(appUpdateHandler);
    }

    /**
     * 清空预加载缓存
     */
    public static void cleanPreloads() {
        // Only the preload cache is cleared. Base bundles and config set here are unchanged.
        PreLoadCacheManager.getInstance().clean();
    }

    /**
     * 设置时候测试环境
     */
    public static void setDebug(boolean isDebug) {
        RNConfigManager.getInstance().setDebug(isDebug);
    }

    /**
     * 设置语言
     *
     * @param lang
     */
    public static void setLanguage(String lang) {
        RNConfigManager.getInstance().setLanguage(lang);
    }

    /**
     * 配置业务模块的名称
     */
    public static RNConfigManager registerBizModule(String bizModule, boolean enableNew, int version) {
        // Returns the RNConfigManager result, so several module registrations can be chained.
        return RNConfigManager.getInstance().registerBizModule(bizModule, enableNew, version);
    }

    /**
     * 配置业务的bundle包
     */
    @Deprecated
    public static RNConfigManager registerBizBundlePath(String bizId, String bundleName, String desc) {
        return RNConfigManager.getInstance().registerBizBundlePath(bizId, bundleName, desc);
    }

    /**
     * 配置业务的bundle包, 是否配置新逻辑
     */
    public static RNConfigManager registerBizBundlePath(String bizId, String bundleName, boolean newEnable) {
        // Same forwarding as the deprecated overload, but with a boolean flag in place of a
        // description.
        return RNConfigManager.getInstance().registerBizBundlePath(bizId, bundleName, newEnable);
    }

    /**
     * 配置业务的bundle包, 是否配置新逻辑
     */
    public static RNConfigManager registerBizBundlePath(String bizId, String bundleName, boolean newEnable, boolean callbackEnable) {
        // Only bizId, bundleName and newEnable are forwarded.
        return RNConfigManager.getInstance().registerBizBundlePath(bizId, bundleName, newEnable);
    }

    /**
     * 清空bundle文件
     */
    public static void clearBundles() {
        // Bundle files are removed through FileCheckAndDownLoad, which also handles download
        // checks.
        FileCheckAndDownLoad.clearBundleFiles();
    }

    /**
     * 根据bundle id清空bundle
     */
    public static void clearBundleById(String id, String remark) {
        FileCheckAndDownLoad.clearBundleById(id, remark);
    }

    /**
     * 根据bundle id清空bundle
     */
    public static void clearBundleById(String id) {
        // Same as the two-argument form with an empty remark.
        clearBundleById(id, "");
    }

    /**
     * 注册退出类
     */
    public static void registerPermanentClz(Class<? extends Activity> clz) {
        // The class is passed to PermanentClzManager, which keeps the registry.
        PermanentClzManager.registerPermanentClz(clz);
    }

    public static void setRNNewDownload(boolean newEnable) {
        // Stored as RNConfigManager's new-download flag.
        RNConfigManager.getInstance().setNewDownloadEnable(newEnable);
    }

    public static void setForceUpdateEnable(boolean forceUpdateEnable) {
        // Stored on RNConfigManager next to the force-upgrade handler and listeners.
        RNConfigManager.getInstance().setForceUpdateEnable(forceUpdateEnable);
    }

    /**
     * 提供给外部处理类,配置拆离式react-native
     *
     * @param baseBundlePath 基础包的路径
     * @deprecated 请使用{@link #initUnpacks(Application, List, IRNBaseBundle...)}
     */
    @Deprecated
    public static UnpackReactApp initUnpack(Application application, List<ReactPackage> reactPackages, String baseBundlePath) {
        // ContextHelper is initialised first, because later setup may read the app context from
        // it.
        ContextHelper.init(application);
        RNConfigManager.getInstance().setPackages(reactPackages);
        // The single path is wrapped as a base bundle through RNBaseBundle.createOld.
        return UnpackReactApp.init(application, RNBaseBundle.createOld(baseBundlePath));
    }

    /**
     * 提供给外部处理类,配置拆离式react-native
     */
    public static IEnginePreloader initUnpacks(Application application, List<ReactPackage> reactPackages, IRNBaseBundle... baseBundles) {
        // Bundles and packages are stored even when the array is empty or null, before the early
        // return.
        RNConfigManager.getInstance().setBaseBundles(baseBundles);
        RNConfigManager.getInstance().setPackages(reactPackages);
        // With no base bundles there is nothing to preload, and the caller gets null.
        if (baseBundles == null || baseBundles.length == 0) {
            return null;
        }

        List<UnpackReactApp> reactApps = new ArrayList<>();

        for (IRNBaseBundle bundle : baseBundles) {
            // Bundles missing a version or a path are skipped. Example: three bundles where one
            // has a null path give an EngineGroup of two apps.
            if (bundle != null && bundle.getBaseVersion() != null && bundle.getBasePath() != null) {
                reactApps.add(UnpackReactApp.init(application, bundle));
            }
        }

        // May be empty if every bundle was skipped, but it is never null on this path.
        return new EngineGroup(reactApps);
    }

    /**
     * 提供给外部处理类,通知rn处的接口
     */
    public static void noticeRn(String eventName, String json) {
        // This form carries no page, so targeting is left to RNManagerHelper.
        RNManagerHelper.getInstance().noticeRN(eventName, json);
    }

    /**
     * 提供给外部处理类,通知rn处的接口
     */
    public static void noticeRn(IReactPage reactPage, String eventName, Object args) {
        // Targets the given page and passes args as an Object instead of a JSON string.
        RNManagerHelper.getInstance().noticeRN(reactPage, eventName, args);
    }

    /**
     * 提供给外部处理类,埋点信息的收集
     */
    public static void setBuriedListener(IBuriedEventListener listener) {
        // The listener is held by RnBuried and receives the collected event-tracking data.
        RnBuried.setBuriedEventListener(listener);
    }

    /**
     * 提供给外部处理类,设置rn启动拦截器
     */
    public static void setRnStartInterceptor(IRnStartInterceptor interceptor) {
        // Stored on RNConfigManager; a later call replaces the interceptor.
        RNConfigManager.getInstance().setRnStartInterceptor(interceptor);
    }

    /**
     * 设置rn统一的错误扩展
     */
    public static void setRnErrorTracker(IRNErrorTracker errorTracker) {
        // Stored on RNConfigManager as the one tracker for rn errors.
        RNConfigManager.getInstance().setRnErrorTracker(errorTracker);
    }


}
