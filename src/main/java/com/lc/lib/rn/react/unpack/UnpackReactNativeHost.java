/*
 * Configures the React Native host used by UnpackReactAppDebug, with developer support off, the
 * Hermes engine, caller-supplied packages and the base bundle path from IRNBaseBundle.
 * ReactNativeHost calls createReactInstanceManager, which reads the other overrides to build the
 * manager. The JS exception handler wraps the supplied engine.
 */
package com.lc.lib.rn.react.unpack;

import android.app.Application;

import androidx.annotation.Nullable;

import com.facebook.common.logging.FLog;
import com.facebook.hermes.reactexecutor.HermesExecutor;
import com.facebook.hermes.reactexecutor.HermesExecutorFactory;
import com.facebook.react.JSEngineResolutionAlgorithm;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactInstanceManagerBuilder;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.JavaScriptExecutorFactory;
import com.facebook.react.bridge.ReactMarker;
import com.facebook.react.bridge.ReactMarkerConstants;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.jscexecutor.JSCExecutor;
import com.facebook.react.jscexecutor.JSCExecutorFactory;
import com.facebook.react.modules.systeminfo.AndroidInfoHelpers;
import com.facebook.soloader.SoLoader;
import com.lc.lib.rn.Logs;
import com.lc.lib.rn.react.base.IRNBaseBundle;
import com.lc.lib.rn.react.handler.LCNativeExceptionHandler;
import com.lc.stl.helper.ContextHelper;

import java.util.List;

public class UnpackReactNativeHost extends ReactNativeHost {
    private final ILCReactEngine engine;
    private final Application application;
    private final IRNBaseBundle bundle;
    private final List<ReactPackage> packages;

    public UnpackReactNativeHost(Application application, ILCReactEngine engine, List<ReactPackage> packages,IRNBaseBundle bundle) {
        super(application);
        this.engine = engine;
        this.application = application;
        this.packages = packages;
        this.bundle = bundle;
    }

    @Override
    protected String getJSMainModuleName() {
        return "index";
    }

    @Override
    protected List<ReactPackage> getPackages() {
        return packages;
    }

    /**
     * Fixed to false; UnpackReactAppDebug loads its bundle scripts only when this is false.
     */
    @Override
    public boolean getUseDeveloperSupport() {
        return false;
    }

    /**
     * A non-null path is used as the JS bundle file; if it is null, createReactInstanceManager
     * falls back to getBundleAssetName.
     */
    @Override
    protected String getJSBundleFile() {
        return bundle.getBasePath();
    }


    /**
     * createJsExecutorFactory chooses its executor from this value, so Hermes is loaded here.
     */
    @Override
    protected @Nullable
    JSEngineResolutionAlgorithm getJSEngineResolutionAlgorithm() {
        return JSEngineResolutionAlgorithm.HERMES;
    }

    /**
     * Picks the executor factory from the resolution algorithm. When it is null, JSC is tried
     * first. A link error whose message contains "__cxa_bad_typeid" is rethrown; any other link
     * error falls back to Hermes.
     */
    private JavaScriptExecutorFactory createJsExecutorFactory() {
        String appName = ContextHelper.getApp().getPackageName();
        String deviceName = AndroidInfoHelpers.getFriendlyDeviceName();
        if (getJSEngineResolutionAlgorithm() == null) {
            FLog.w("React",
                    "You're not setting the JS Engine Resolution Algorithm. We'll try to load JSC "
                            + "first, and if it fails we'll fallback to Hermes");
            try {
                SoLoader.init(ContextHelper.getAppContext(), false);
                JSCExecutor.loadLibrary();
                return new JSCExecutorFactory(appName, deviceName);
            } catch (UnsatisfiedLinkError e) {
                if (e.getMessage().contains("__cxa_bad_typeid")) {
                    throw e;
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

    @Override
    protected ReactInstanceManager createReactInstanceManager() {
        // The start and end markers bracket the whole builder setup and build.
        ReactMarker.logMarker(ReactMarkerConstants.BUILD_REACT_INSTANCE_MANAGER_START);
        ReactInstanceManagerBuilder builder =
                ReactInstanceManager.builder()
                        .setApplication(application)
                        .setJSMainModulePath(getJSMainModuleName())
                        .setUseDeveloperSupport(getUseDeveloperSupport())
                        .setRedBoxHandler(getRedBoxHandler())
                        .setJavaScriptExecutorFactory(createJsExecutorFactory())
                        .setJSIModulesPackage(getJSIModulePackage())
                        .setInitialLifecycleState(LifecycleState.BEFORE_CREATE);

        // Packages are added in list order.
        for (ReactPackage reactPackage : getPackages()) {
            builder.addPackage(reactPackage);
        }

        String jsBundleFile = getJSBundleFile();
        if (jsBundleFile != null) {
            builder.setJSBundleFile(jsBundleFile);
        } else {
            builder.setBundleAssetName(getBundleAssetName());
        }

        // The engine may be null when the host comes from UnpackReactAppDebug.init; the handler
        // receives it unchanged.
        builder.setJSExceptionHandler(new LCNativeExceptionHandler(engine));

        ReactInstanceManager reactInstanceManager = builder.build();
        ReactMarker.logMarker(ReactMarkerConstants.BUILD_REACT_INSTANCE_MANAGER_END);
        return reactInstanceManager;
    }
}
