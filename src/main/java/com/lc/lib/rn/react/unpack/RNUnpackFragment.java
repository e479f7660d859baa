/*
 * Hosts a React Native page inside a fragment, running its bundle on an engine shared through
 * UnpackEngineManager. When the view is created it looks up a cached bundle for the module key,
 * gray flag and version, or falls back to bundlePath(). It then builds runnerApp and asks the
 * engine to load the script, waiting for engine init when needed. The load callback goes to
 * handleBundleLoaded, which calls runApp to create the AsyncReactDelegate and add its root view to
 * contentLayout, then sets rnAppStarted. Pause and resume reach React only after that flag is set,
 * and destroy reaches it whenever a delegate exists.
 */
package com.lc.lib.rn.react.unpack;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.facebook.react.ReactDelegate;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.lc.lib.dispatch.ProtocolConfigManager;
import com.lc.lib.rn.R;
import com.lc.lib.rn.cache.IBundleCache;
import com.lc.lib.rn.dispatch.IRnApp;
import com.lc.lib.rn.download.RNConstants;
import com.lc.lib.rn.react.IReactPage;
import com.lc.lib.rn.react.IRunnerRnApp;
import com.lc.lib.rn.react.RNConfigManager;
import com.lc.lib.rn.react.bean.RNBundleCache;
import com.lc.lib.rn.react.bean.RnApp;
import com.lc.lib.rn.react.bean.RnRunningApp;
import com.lc.lib.rn.react.constants.Extras;
import com.lc.lib.rn.react.helper.RnExceptionHelper;
import com.lc.lib.rn.react.listener.IRnExceptionHandler;
import com.lc.lib.ui.darkmode.DarkModeUtils;
import com.lc.stl.mvp.IActivityResultDispatch;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.reflect.Field;

import unnamed.ActivityRnHelper;
import unnamed.BundleCacheHelper;

public abstract class RNUnpackFragment extends Fragment implements IReactPage {

    /**
     * Filled in onViewCreated from the inflated layout; runApp adds the React root view into it.
     */
    public FrameLayout contentLayout;
    /**
     * Built in onViewCreated before loadScript, because loadScript, runApp and buildLaunchParams
     * all read it.
     */
    public IRunnerRnApp runnerApp;
    /**
     * Stays null until runApp, so every lifecycle forward checks it first.
     */
    public AsyncReactDelegate reactDelegate;
    /**
     * What a page's afterViewBind adds to the host activity; removed at onDestroyView, so a page's
     * next view adds it again.
     */
    protected IActivityResultDispatch.OnActivityResultListener activityResultListener;
    /**
     * JS Bundle是否加载完毕
     */
    protected boolean bundleLoaded = false;


    // delegate是否已经执行loadApp
    protected boolean rnAppStarted = false;

    @CallSuper
    public void onJsLoadComplete(boolean success, String bundlePath) {
        // Lifecycle onResume ran before runApp set rnAppStarted, so the host resume was skipped
        // then; it is forwarded here now that the app is started.
        resumeReactHost();
    }

    /**
     * 判断是否在前台显示
     *
     * @return if visible
     */
    @Override
    public boolean isPageVisible() {
        return isVisible();
    }

    /**
     * Reads ReactInstanceManager's private mCurrentActivity through reflection and compares it by
     * reference with this fragment's activity. It returns true when there is no delegate or
     * manager yet, or when reflection throws, so onPause pauses by default. It returns false only
     * when the shared manager is attached to a different activity, and then pausing is skipped.
     */
    private boolean isCurrentActivity() {
        if (reactDelegate == null || reactDelegate.getReactInstanceManager() == null)
            return true;
        ReactInstanceManager reactInstanceManager = reactDelegate.getReactInstanceManager();
        Activity curActivity = null;
        FragmentActivity activity = null; //当前页面对应的activity
        try {
            Field field = ReactInstanceManager.class.getDeclaredField("mCurrentActivity");
            field.setAccessible(true);
            curActivity = (Activity) field.get(reactInstanceManager);
            activity = getActivity();
        } catch (Exception e) {
            e.printStackTrace();
            return true; //反射出现异常，尝试正常pause
        }

        if (curActivity == activity) {
            return true;
        }
        return false;
    }

    @Override
    public ILCReactEngine getEngine() {
        return ActivityRnHelper.getEngine(this);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A clickable root consumes touches, so taps do not fall through to views underneath the
        // fragment.
        View rootView = inflater.inflate(R.layout.fragment_react_native, container, false);
        if (rootView != null) {
            rootView.setClickable(true);
        }
        return rootView;
    }

    public ReactDelegate getReactDelegate() {
        return reactDelegate;
    }

    @Override
    public void refreshUpdateRN(IRnApp rnApp, IBundleCache bundleCache) {
        ActivityRnHelper.refreshUpdateRN(this, rnApp, bundleCache);
    }

    @Override
    public boolean debuggable() {
        return ActivityRnHelper.debuggable(this);
    }

    @Override
    public abstract String getModuleName();

    /**
     * bundle 路径
     *
     * @return path
     */
    @Override
    public abstract String bundlePath();

    /**
     * Bundle 的 moduleKey
     *
     * @return key
     */
    @Override
    public String getModuleKey() {
        // Returns "" rather than null when there are no arguments or no key.
        if (getArguments() == null) {
            return "";
        } else {
            String ret = getArguments().getString(Extras.EXTRA_MODULE_KEY, "");
            return ret == null ? "" : ret;
        }
    }

    /**
     * 获取灰度包标识
     *
     * @return gray flag
     */
    @Override
    public String getGrayFlag() {
        if (getArguments() == null) {
            return "";
        } else {
            String ret = getArguments().getString(Extras.EXTRA_GRAY_FLAG, "");
            return ret == null ? "" : ret;
        }
    }

    @Override
    public void onDestroyView() {
        // The listener is detached only if the host implements IActivityResultDispatch, but the
        // field is cleared either way.
        if (activityResultListener != null && getActivity() instanceof IActivityResultDispatch) {
            ((IActivityResultDispatch) getActivity()).removeOnActivityResultListener(activityResultListener);
        }
        activityResultListener = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (reactDelegate != null) {
            reactDelegate.onHostDestroy();
        }
        super.onDestroy();
    }

    @Override
    @CallSuper
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    public final boolean isActivityAlive() {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return false;
        }
        return true;
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        // Before runApp the delegate has not loaded the app, so nothing is forwarded. Exceptions
        // are printed and swallowed so the tracking call below still runs.
        if (rnAppStarted && isCurrentActivity()) {
            try {
                if (reactDelegate != null) {
                    reactDelegate.onHostPause();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        resumeReactHost();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    private void resumeReactHost() {
        // Needs a started app, a visible fragment and a live activity. The engine is looked up
        // again by runnerApp, and getRNEngine creates a new sub engine if no active engine
        // matches. Its shared instance manager is resumed with this activity before the delegate
        // itself.
        if (rnAppStarted && isPageVisible() && isActivityAlive()) {
            UnpackEngineManager.getManager().getRNEngine(runnerApp).getReactNativeHost().getReactInstanceManager().onHostResume(getActivity());
            if (reactDelegate != null) {
                reactDelegate.onHostResume();
            }
        }
    }

    @Override
    public void setReactOrientation(int orientation) {
        ActivityRnHelper.setReactOrientation(this, orientation);
    }

    public Bundle getParams() {
        // When arguments exist, this bundle is the fragment's own arguments object, so the page id
        // and scheme are written into the arguments too.
        Bundle launchOptions = getArguments();
        if (launchOptions == null) {
            launchOptions = new Bundle();
        }
        if (getActivity() != null) {
            // The page id is this fragment's hashCode as text, and it is added only while attached
            // to an activity.
            launchOptions.putString(Extras.EXTRA_PAGE_ID, hashCode() + "");
        }
        launchOptions.putString(Extras.EXTRA_SCHEME, ProtocolConfigManager.getInstance().getProtocolScheme().getScheme());
        return launchOptions;
    }

    /**
     * 需要显式加载视图
     */
    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        contentLayout = view.findViewById(R.id.layout_content);
        // Clears the container so that only the root view added later by runApp sits inside it.
        contentLayout.removeAllViews();

        //获取rnapp
        String version = getParams().getString(Extras.EXTRA_BUNDLE_VERSION, "");
        RnApp app = new RnApp(getModuleKey(), getGrayFlag(), version);//用以获取bundle信息
        IBundleCache finallyBundleCache;
        // A null result means there is no cached bundle for this key, gray flag and version. The
        // fallback entry then uses bundlePath() as its path.
        IBundleCache bundleCache = BundleCacheHelper.getBundleCache(getContext(), app);
        if (bundleCache != null) {//有bundle包的情况
            finallyBundleCache = bundleCache;
        } else {//没有bundle包的情况
            finallyBundleCache = new RNBundleCache(app, "", bundlePath());
        }

        runnerApp = new RnRunningApp.Builder(getModuleKey(), getModuleName(), finallyBundleCache.getBundlePath())
            .grayFlag(getGrayFlag())
            .bundleHash(finallyBundleCache.getBundleHash())
            .bundleVersion(finallyBundleCache.getVersion())
            .baseVersion(finallyBundleCache.getBaseVersion())
            .unpack(true).builder();

        // Success and failure both go to handleBundleLoaded, which starts the app only on success.
        loadScript((success, bundlePath) -> handleBundleLoaded(success, bundlePath));
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public IRunnerRnApp getRunnerApp() {
        return runnerApp;
    }

    /**
     * Runs from the engine's init listener and does the same work as loadScript's immediate
     * branch.
     */
    private void loadScriptAfterInit(ILCReactEngine engine, LoadScriptListener listener) {
        engine.loadScript(getActivity(), runnerApp, false);
        listener.onLoadComplete(true, bundlePath());
    }

    public void loadScript(LoadScriptListener listener) {
        ILCReactEngine engine = getEngine();
        // Loading is deferred until the engine reports its React context ready. Either branch
        // reports success true with bundlePath(), not the path of the cached bundle.
        if (!engine.hasReactContextInit()) {
            engine.registerInitListener(() -> loadScriptAfterInit(engine, listener));
        } else {
            engine.loadScript(getActivity(), runnerApp, false);
            listener.onLoadComplete(true, bundlePath());
        }
    }

    public void runApp() {
        Context context = getActivity();
        // With no activity, it throws in debuggable builds and otherwise returns quietly, leaving
        // rnAppStarted false.
        if (context == null) {
            if (RNConfigManager.getInstance().debuggable()) {
                throw new RuntimeException("when run App ,context is null!!");
            }
            return;
        }
        // 兼容 moduleName为空的情况
        String moduleName = getModuleName();
        if (TextUtils.isEmpty(moduleName)) {
            moduleName = "rnapp";
        }
        ILCReactEngine unpackReactApp = UnpackEngineManager.getManager().getRNEngine(runnerApp);
        // The launch properties come from buildLaunchParams, which starts from getParams and so
        // includes the fragment arguments.
        reactDelegate = new AsyncReactDelegate(getActivity(), unpackReactApp.getReactNativeHost(), moduleName, buildLaunchParams());
        reactDelegate.setTrackParams(unpackReactApp, runnerApp);
        reactDelegate.loadApp();
        ReactRootView reactRootView = reactDelegate.getReactRootView();
        // The root view is attached only when both the container and the root view exist, but the
        // app counts as started either way.
        if (contentLayout != null && reactRootView != null) {
            this.contentLayout.addView(reactRootView);
        }
        // This is set last, so if loadApp or an earlier step throws, the flag stays false and
        // pause and resume stay off.
        rnAppStarted = true;
    }

    public final Bundle buildLaunchParams() {
        // 启动参数
        Bundle launchParams = getParams();
        // A single try covers every put, so an exception skips the remaining keys but still
        // returns the partly filled bundle. For example, if getEngineTracker throws, the version,
        // hash, gray flag and dark mode values are all missing.
        try {
            launchParams.putLong(RNConstants.EXTRA_BASE_INIT_START, getEngine().getEngineTracker().getBaseBundleStart());
            launchParams.putLong(RNConstants.EXTRA_BASE_INIT_END, getEngine().getEngineTracker().getBaseBundleEnd());
            launchParams.putString(Extras.EXTRA_BUNDLE_VERSION, runnerApp.getBundleVersion());
            launchParams.putString(Extras.EXTRA_BUNDLE_HASH, runnerApp.getHash());
            launchParams.putString(Extras.EXTRA_GRAY_FLAG, runnerApp.getGrayFlag());
            // Dark mode is reported as "dark" only when an activity exists and is in dark mode,
            // and as "light" in every other case.
            launchParams.putString(Extras.EXTRA_DARK_MODE, getActivity() != null && DarkModeUtils.isDarkMode(getActivity()) ? "dark" : "light");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return launchParams;
    }

    public final void handleBundleLoaded(boolean success, String bundlePath) {
        // This records the result even on failure, where nothing else happens.
        bundleLoaded = success;
        if (success) {
            try {
                runApp();
                onJsLoadComplete(success, bundlePath);
            } catch (Exception e) {
                // An exception from runApp or from a subclass's onJsLoadComplete is reported as
                // TYPE_RUN_APP instead of being thrown.
                RnExceptionHelper.getInstance().postException(getEngine(), runnerApp, IRnExceptionHandler.ExceptionType.TYPE_RUN_APP, e, this);
            }
        }
    }

    @SensorsDataInstrumented
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    @Override
    public void setResult(int resultCode, Bundle data) {
        if (getActivity() != null) {
            // This copies the data into a new Intent's extras, and does nothing while detached.
            getActivity().setResult(resultCode, new Intent().putExtras(data));
        }
    }

    @Override
    public String getLanguage() {
        return ActivityRnHelper.getLanguage(this);
    }
}
