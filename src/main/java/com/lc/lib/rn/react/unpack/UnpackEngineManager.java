/*
 * Keeps a process-wide set of React engines behind a lazily created singleton, and picks an engine
 * for a given app. Both lookups scan only active engines. They return one that already runs the
 * app, otherwise the first engine that can load it, otherwise a new sub engine, which is then
 * registered in the set. Because engines is a HashSet, "first" follows the set's iteration order.
 * findRNEngine returns null when the app has no base version, while getRNEngine falls back to
 * createSubEngine.
 */
package com.lc.lib.rn.react.unpack;

import androidx.annotation.Nullable;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.ReactContext;
import com.lc.btl.lf.helper.JsonHelper;
import com.lc.lib.rn.Logs;
import com.lc.lib.rn.cache.IBundleCache;
import com.lc.lib.rn.dispatch.IRnApp;
import com.lc.lib.rn.react.IRunnerRnApp;
import com.lc.lib.rn.react.base.IRNBaseVersion;
import com.lc.lib.rn.react.bean.RnRunningApp;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class UnpackEngineManager {

    /**
     * The field is volatile so double-checked locking in getManager publishes a fully constructed
     * instance.
     */
    public static volatile UnpackEngineManager instance;

    /**
     * getRNEngines returns this same set, so callers share it with the manager.
     */
    public final Set<ILCReactEngine> engines = new HashSet<>();

    public ILCReactEngine mainEngine;

    public static UnpackEngineManager getManager() {
        if (instance == null) {
            synchronized (UnpackEngineManager.class) {
                if (instance == null) {
                    instance = new UnpackEngineManager();
                }
            }
        }
        return instance;
    }

    @Nullable
    public static CatalystInstance getCatalystInstance(ReactNativeHost reactNativeHost) {
        ReactInstanceManager manager = reactNativeHost.getReactInstanceManager();
        if (manager == null) {
            Logs.rn.e("manager is null!!");
            return null;
        }
        ReactContext reactContext = manager.getCurrentReactContext();
        if (reactContext == null) {
            Logs.rn.e("context is null!!");
            return null;
        }
        CatalystInstance catalystInstance = reactContext.getCatalystInstance();
        return catalystInstance;
    }

    /**
     * 查找已激活的RN Bundle的所有子引擎，检测指定RN Bundle是否已经激活
     *
     * @param rnApp Rn Bundle
     * @return r ,boolean
     */
    public static boolean isBundleUnpack(IBundleCache rnApp) {
        // Any exception from an engine's check or from the iteration is printed, and the result
        // becomes false.
        try {
            for (ILCReactEngine engine : getManager().engines) {
                if (engine.containsBundle(rnApp)) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Every call creates and registers a new engine; it does not check for an existing one.
     */
    public final ILCReactEngine createSubEngine(IRNBaseVersion rnApp) {
        Logs.rn.e("createSubEngine==>%s", JsonHelper.toJSONString(rnApp));
        ILCReactEngine reactApp = UnpackReactApp.createReactApp(rnApp);
        engines.add(reactApp);
        return reactApp;
    }

    public void addEngine(UnpackReactApp unpackReactApp) {
        engines.add(unpackReactApp);
    }

    /**
     * 检测是否可以使用目标engine加载指定bundle。
     *
     * @param rnApp rn bundle对应的基础信息
     * @return 能加载目标bundle则返回指定的引擎，否则在有基础版本时新创建一个，没有基础版本则返回null
     */
    public ILCReactEngine findRNEngine(IRnApp rnApp) {
        Logs.rn.e("getRNEngine-->(app,baseVersion)  =>%s ", rnApp);
        // This local list shadows the engines field and collects candidates only when no engine is
        // already running the app. For example, with three active engines where two can load the
        // app, one of those two is returned, in set order.
        List<ILCReactEngine> engines = new ArrayList<>();
        for (ILCReactEngine engine : this.engines) {
            if (engine.isActive()) {
                if (engine.isAppRunning(rnApp)) {//已经加载了,返回engine
                    return engine;
                } else if (engine.canLoadApp(rnApp)) {//能够找到合适的engine
                    engines.add(engine);
                }
            }
        }
        if (!engines.isEmpty()) {
            return engines.get(0);
        }
        // Without a base version, no sub engine is created and the caller gets null.
        if (rnApp.getBaseVersion() == null) {
            return null;
        }
        return createSubEngine(rnApp);
    }

    public ILCReactEngine getMainEngine() {
        return mainEngine;
    }

    /**
     * 检测是否可以使用目标engine加载指定bundle。
     *
     * @param rnApp       rn bundle对应的基础信息
     * @param baseVersion 需要加载的rn bundle要求的基础信息
     * @return 能加载目标bundle则返回指定的引擎，否则新创建一个
     */
    public ILCReactEngine getRNEngine(IRnApp rnApp, IRNBaseVersion baseVersion) {
        RnRunningApp.Builder builder = new RnRunningApp.Builder(rnApp.getAppId(), rnApp.getModuleName(), "");
        // When no base version object is given, "0.62" is used. The built app has an empty bundle
        // path and is matched through getRNEngine(IRunnerRnApp).
        builder.baseVersion(baseVersion != null ? baseVersion.getBaseVersion() : "0.62");
        Logs.rn.e("getRNEngine-->(app,baseVersion)  =>%s ", rnApp);
        return getRNEngine(builder.builder());
    }

    public Set<ILCReactEngine> getRNEngines() {
        return engines;
    }

    public ILCReactEngine getRNEngine(IRunnerRnApp rnApp) {
        List<ILCReactEngine> allMatchedEngines = new ArrayList<>();
        for (ILCReactEngine engine : engines) {
            if (engine.isActive()) {
                if (engine.isAppRunning(rnApp)) {
                    return engine;
                } else if (engine.canLoadApp(rnApp)) {
                    allMatchedEngines.add(engine);
                }
            }
        }
        // Unlike findRNEngine, this creates a sub engine even when the app carries no base
        // version.
        if (allMatchedEngines.isEmpty()) {
            return createSubEngine(rnApp);
        } else {
            return allMatchedEngines.get(0);
        }
    }
}
