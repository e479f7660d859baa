package com.tellaza.rnmodule.react;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleRegistry;

import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.JSBundleLoader;
import com.facebook.react.bridge.JSBundleLoaderDelegate;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;
import com.facebook.soloader.SoLoader;
import com.lc.base.router.RoutingTest;
import com.lc.lib.dispatch.bean.ActionResult;
import com.lc.lib.rn.dispatch.init.RectNativeInit;
import com.lc.lib.rn.react.RNManagerHelper;
import com.lc.lib.rn.react.bean.RnRunningApp;
import com.lc.lib.rn.react.helper.RnEventManager;
import com.lc.lib.rn.react.listener.impl.OnDataReceiverImpl;
import com.lc.lib.rn.react.unpack.UnpackReactView;
import com.lc.stl.helper.ContextHelper;
import com.tellaza.common.event.CloseOther;
import com.tellaza.rnmodule.init.LCRNInit;
import com.tellaza.rnmodule.react.home.HomeRnFragment;
import com.tellaza.rnmodule.takephoto.LCCameraPreviewPackage;
import com.tencent.mmkv.MMKV;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.file.Files;

/**
 * The RN containers, opened as the app opens them, build their root view and their React Native
 * instance with the bundle file and module they were given (a split-bundle container joins the
 * engine of its base bundle and builds its root view once that engine's JS is up). SoLoader's test mode stands for the
 * device's native libraries; the JS engine itself can't start here (the host's edge), so the tests
 * stop where the container hands over to React Native (its context thread then fails to load Hermes).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RnContainerTest {

    private Application app;
    private File bundle;

    @Before
    public void startAsTheAppDoes() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ContextHelper.init(app);
        MMKV.initialize(app);
        RoutingTest.joinRouteTables(app);
        SoLoader.setInTestMode();
        new RectNativeInit().doInit(app);
        bundle = new File(app.getFilesDir(), "home/index.android.bundle");
        bundle.getParentFile().mkdirs();
        Files.write(bundle.toPath(), "AppRegistry.registerComponent('home')".getBytes());
    }

    @Test
    public void reactBaseActivityByRouteRunsItsBundleAndModule() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/RN/ReactBaseActivity")
                .withString("bundlePath", bundle.getPath()).withString("moduleName", "home").navigation(caller);
        Intent opened = shadowOf(caller).getNextStartedActivity();

        // Created, not resumed, for the same reason as the tab below.
        LCDReactActivity page = Robolectric.buildActivity(LCDReactActivity.class, opened).create().get();
        ReactRootView root = (ReactRootView) page.contentLayout.getChildAt(0);
        assertEquals("home", root.getJSModuleName());
        ReactInstanceManager manager = RNManagerHelper.getInstance().getManager(page);
        assertSame(manager, root.getReactInstanceManager());
        assertEquals(bundle.getPath(), bundleFileOf(manager));
        assertTrue(manager.getPackages().size() > 20);
    }

    /** The user backs out of a page opened for a result: its caller hears that no result came. */
    @Test
    public void pageClosedWithoutAResultAnswersItsCaller() {
        ActionResult<?>[] heard = new ActionResult<?>[1];
        RnEventManager.registeredReceiver("home-request", new OnDataReceiverImpl("home-request", data -> heard[0] = (ActionResult<?>) data));
        Intent opened = new Intent(app, LCDReactActivity.class).putExtra("bundlePath", bundle.getPath())
                .putExtra("moduleName", "home").putExtra("extra_request_id", "home-request");
        Robolectric.buildActivity(LCDReactActivity.class, opened).create().get().finish();

        assertNotNull("the caller heard nothing", heard[0]);
        assertEquals(-1001, heard[0].getCode());
    }

    @Test
    public void asyncReactActivityByRouteRunsInTheEngineOfItsBaseBundle() throws Exception {
        // As the splash screen does once the user has agreed: one engine per base bundle.
        LCRNInit.initUnpack(app);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/RN/AsyncReactActivity").withString("bundlePath", bundle.getPath())
                .withString("moduleKey", "home").withString("moduleName", "home").navigation(caller);
        Intent opened = shadowOf(caller).getNextStartedActivity();

        LCDUnpackReactActivity page = Robolectric.buildActivity(LCDUnpackReactActivity.class, opened).create().get();
        assertEquals("home", page.getMainComponentName());
        assertEquals(bundle.getPath(), page.getRunnerApp().getBundlePath());
        assertEquals("0.62", page.getEngine().getBaseBundle().getBaseVersion());
        // The page's own bundle is loaded into the engine once the engine's JS context is up.
        assertEquals("assets://base.jsbundle", bundleFileOf(page.getInstanceManager()));
    }

    /** Once its bundle runs, the page closes when another screen asks the others to close. */
    @Test
    public void asyncReactActivityClosesOnCloseOther() {
        LCRNInit.initUnpack(app);
        Intent opened = new Intent(app, LCDUnpackReactActivity.class).putExtra("bundlePath", bundle.getPath())
                .putExtra("moduleKey", "home").putExtra("moduleName", "home");
        LCDUnpackReactActivity page = Robolectric.buildActivity(LCDUnpackReactActivity.class, opened).create().get();
        page.runApp(bundle.getPath());
        EventBus.getDefault().post(new CloseOther("close"));
        assertTrue(page.isFinishing());
        EventBus.getDefault().unregister(page);
    }

    @Test
    public void homeTabRunsItsBundleInItsOwnRootView() throws Exception {
        // Started, not resumed: on resume the tab sends its state through React Native's native maps.
        AppCompatActivity main = Robolectric.buildActivity(AppCompatActivity.class).create().start().get();
        HomeRnFragment home = new HomeRnFragment();
        Bundle args = new Bundle();
        args.putString("bundlePath", bundle.getPath());
        home.setArguments(args);
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();

        ViewGroup content = home.getView().findViewById(com.lc.lib.rn.R.id.layout_content);
        ReactRootView root = (ReactRootView) content.getChildAt(content.getChildCount() - 1);
        assertEquals("home", root.getJSModuleName());
        assertEquals("home", root.getAppProperties().getString("moduleKey"));
        assertEquals(bundle.getPath(), bundleFileOf(root.getReactInstanceManager()));
    }

    /** A tab taken off its page leaves no result listener behind on the page. */
    @Test
    public void tabRemovedFromItsPageNoLongerHearsItsResults() {
        Intent opened = new Intent(app, LCDReactActivity.class).putExtra("bundlePath", bundle.getPath()).putExtra("moduleName", "home");
        LCDReactActivity page = Robolectric.buildActivity(LCDReactActivity.class, opened).create().start().get();
        HomeRnFragment home = new HomeRnFragment();
        page.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        page.getSupportFragmentManager().beginTransaction().remove(home).commitNow();
        assertTrue(page.activityResultListeners.isEmpty());
    }

    /** A page that handles a configuration change itself passes it on, as the framework requires. */
    @Test
    public void pageHandlingAConfigurationChangePassesItOn() {
        Intent opened = new Intent(app, LCDReactActivity.class).putExtra("bundlePath", bundle.getPath()).putExtra("moduleName", "home");
        LCDReactActivity page = Robolectric.buildActivity(LCDReactActivity.class, opened).create().get();
        Configuration[] heard = new Configuration[1];
        page.addOnConfigurationChangedListener(config -> heard[0] = config);
        Configuration landscape = new Configuration(page.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        page.onConfigurationChanged(landscape);
        assertSame(landscape, heard[0]);
    }

    /** A view whose app is loaded again shows only the new app, and forwards each host event once. */
    @Test
    public void unpackViewLoadedAgainKeepsOnlyItsNewApp() {
        LCRNInit.initUnpack(app);
        AppCompatActivity main = Robolectric.buildActivity(AppCompatActivity.class).create().start().get();
        UnpackReactView view = new UnpackReactView(main);
        view.launchOptions = new Bundle();
        view.runnerApp = new RnRunningApp.Builder("home", "home", bundle.getPath()).unpack(true).builder();
        view.runApp();
        ReactRootView first = view.reactDelegate.getReactRootView();
        int observers = ((LifecycleRegistry) main.getLifecycle()).getObserverCount();

        view.runApp();
        assertEquals(1, view.getChildCount());
        assertSame(view.reactDelegate.getReactRootView(), view.getChildAt(0));
        assertNull(first.getReactInstanceManager());
        assertEquals(observers, ((LifecycleRegistry) main.getLifecycle()).getObserverCount());
    }

    /** Two screens that show the camera preview at once each get a view of their own. */
    @Test
    public void cameraPreviewOnTwoScreensAtOnce() {
        ReactApplicationContext rn = new ReactApplicationContext(app);
        ThemedReactContext context = new ThemedReactContext(rn, app);
        ViewManager<?, ?> manager = new LCCameraPreviewPackage().createViewManagers(rn).get(0);
        new FrameLayout(app).addView((View) manager.createView(1, context, null, null, null));
        new FrameLayout(app).addView((View) manager.createView(2, context, null, null, null));
    }

    /** The file the instance manager loads its JS from (React Native keeps its loader private). */
    private static String bundleFileOf(ReactInstanceManager manager) throws Exception {
        Field loader = ReactInstanceManager.class.getDeclaredField("mBundleLoader");
        loader.setAccessible(true);
        JSBundleLoaderDelegate ignored = (JSBundleLoaderDelegate) Proxy.newProxyInstance(
                JSBundleLoaderDelegate.class.getClassLoader(), new Class<?>[]{JSBundleLoaderDelegate.class}, (p, m, a) -> null);
        return ((JSBundleLoader) loader.get(manager)).loadScript(ignored);
    }
}
