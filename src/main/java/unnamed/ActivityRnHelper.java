/*
 * Static helpers grouped by concern: engine, running app, language and debugging, visibility,
 * orientation and bundle refresh. Most are overloaded per container type, so a caller picks the
 * variant by the static type it holds. No helper keeps state. Each reads the page itself,
 * UnpackEngineManager or RNConfigManager.
 */
package unnamed;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.lc.lib.rn.cache.IBundleCache;
import com.lc.lib.rn.dispatch.IRnApp;
import com.lc.lib.rn.react.IReactPage;
import com.lc.lib.rn.react.IRunnerRnApp;
import com.lc.lib.rn.react.RNBaseActivity;
import com.lc.lib.rn.react.RNBaseFragment;
import com.lc.lib.rn.react.RNBaseView;
import com.lc.lib.rn.react.RNConfigManager;
import com.lc.lib.rn.react.bean.RnRunningApp;
import com.lc.lib.rn.react.unpack.AsyncReactActivity;
import com.lc.lib.rn.react.unpack.ILCReactEngine;
import com.lc.lib.rn.react.unpack.RNBaseUnpackView;
import com.lc.lib.rn.react.unpack.RNUnpackFragment;
import com.lc.lib.rn.react.unpack.UnpackEngineManager;

/**
 * What the React Native containers share. A packed container (RNBaseActivity, RNBaseFragment,
 * RNBaseView) runs its own instance manager and has no engine; a split one (the unpack
 * containers) runs in the engine that UnpackEngineManager gives its running app.
 */
public final class ActivityRnHelper {

    // ---- engine

    public static ILCReactEngine engineOf(RNBaseActivity activity) {
        // Packed containers get null, so any caller must cope with a missing engine.
        return null;
    }

    public static ILCReactEngine getEngine(RNBaseView view) {
        return null;
    }

    public static ILCReactEngine getEngine(RNBaseFragment fragment) {
        return null;
    }

    public static ILCReactEngine getEngine(AsyncReactActivity activity) {
        return engineFor(activity);
    }

    public static ILCReactEngine getEngine(RNUnpackFragment fragment) {
        return engineFor(fragment);
    }

    public static ILCReactEngine createEngine(RNBaseUnpackView view) {
        return engineFor(view);
    }

    /**
     * A page with no runner app uses the manager's main engine; otherwise the engine registered
     * for that app is returned.
     */
    private static ILCReactEngine engineFor(IReactPage page) {
        IRunnerRnApp app = page.getRunnerApp();
        return app == null ? UnpackEngineManager.getManager().getMainEngine() : UnpackEngineManager.getManager().getRNEngine(app);
    }

    // ---- running app of a packed container: its module and bundle

    public static IRunnerRnApp runnerAppOf(RNBaseActivity activity) {
        return runnerApp(activity);
    }

    public static IRunnerRnApp getRunnerApp(RNBaseView view) {
        return runnerApp(view);
    }

    public static IRunnerRnApp getRunnerApp(RNBaseFragment fragment) {
        return runnerApp(fragment);
    }

    /**
     * Builds a new RnRunningApp on each call from the page's module key, module name, bundle path
     * and gray flag, marked as not unpacked, so two calls give two distinct objects.
     */
    private static IRunnerRnApp runnerApp(IReactPage page) {
        return new RnRunningApp.Builder(page.getModuleKey(), page.getModuleName(), page.bundlePath())
            .grayFlag(page.getGrayFlag()).unpack(false).builder();
    }

    // ---- language and debugging: the SDK's settings

    public static String languageOf(RNBaseActivity activity) {
        // The argument is not read: every language variant returns the one language set in
        // RNConfigManager.
        return RNConfigManager.getInstance().getLanguage();
    }

    public static String getLanguage(IReactPage page) {
        return RNConfigManager.getInstance().getLanguage();
    }

    public static String getLanguageOf(RNBaseUnpackView view) {
        return RNConfigManager.getInstance().getLanguage();
    }

    public static boolean isDebuggable(IReactPage page) {
        // Debugging is decided per module key of the page, unlike the language.
        return RNConfigManager.getInstance().debuggable(page.getModuleKey());
    }

    public static boolean debuggable(IReactPage page) {
        return isDebuggable(page);
    }

    // ---- visibility: a page is visible while resumed, a view while shown

    public static boolean isPageVisibleOf(RNBaseActivity activity) {
        return resumed(activity);
    }

    public static boolean isPageVisible(AsyncReactActivity activity) {
        return resumed(activity);
    }

    public static boolean isPageVisible(RNBaseFragment fragment) {
        // Fragment.isVisible needs the fragment added and not hidden, with its view attached and
        // visible.
        return fragment.isVisible();
    }

    public static boolean isPageVisible(RNBaseView view) {
        // isShown is true only if the view and all its ancestors are visible and the view is
        // attached to a window.
        return view.isShown();
    }

    public static boolean isPageVisible(RNBaseUnpackView view) {
        return view.isShown();
    }

    private static boolean resumed(LifecycleOwner owner) {
        // True only in the RESUMED state; a started but paused activity counts as not visible.
        return owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED);
    }

    // ---- orientation: asked of the hosting activity

    public static void applyReactOrientation(RNBaseActivity activity, int orientation) {
        activity.setRequestedOrientation(orientation);
    }

    public static void setReactOrientation(Fragment fragment, int orientation) {
        // A fragment not attached to an activity has none to ask, so the request is dropped.
        if (fragment.getActivity() != null) {
            fragment.getActivity().setRequestedOrientation(orientation);
        }
    }

    public static void setReactOrientation(RNBaseView view, int orientation) {
        view.getActivity().setRequestedOrientation(orientation);
    }

    public static void setOrientation(RNBaseUnpackView view, int orientation) {
        if (view.getActivity() != null) {
            view.getActivity().setRequestedOrientation(orientation);
        }
    }

    // ---- a newer bundle arrived: the page runs again from it

    public static void refreshUpdate(RNBaseActivity activity, IRnApp rnApp, IBundleCache cache) {
        // Nothing happens without a new bundle cache or while the activity is finishing.
        if (cache == null || activity.isFinishing()) {
            return;
        }
        // recreate keeps the same intent, so the new activity instance reads this replaced
        // bundlePath.
        activity.getIntent().putExtra("bundlePath", cache.getBundlePath());
        activity.recreate();
    }

    public static void refreshUpdateRN(Fragment fragment, IRnApp rnApp, IBundleCache cache) {
        if (cache == null) {
            return;
        }
        Bundle args = fragment.getArguments();
        // A fragment created without arguments does not get the new path.
        if (args != null) {
            args.putString("bundlePath", cache.getBundlePath());
        }
        // A fragment that is not added has no manager to use. Once the manager's state is saved,
        // the transactions are skipped as well.
        FragmentManager manager = fragment.isAdded() ? fragment.getParentFragmentManager() : null;
        if (manager != null && !manager.isStateSaved()) {
            // commitNow runs each transaction at once, so the fragment is fully detached, which
            // tears down its view, before it is attached and builds the view again.
            manager.beginTransaction().detach(fragment).commitNow();
            manager.beginTransaction().attach(fragment).commitNow();
        }
    }
}
