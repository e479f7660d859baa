package com.tellaza.imouinstaller;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.lc.base.router.RoutingTest;
import com.lc.lib.dispatch.ProtocolDispatchTest;
import com.lc.lib.dispatch.util.ActionHelper;
import com.lc.stl.helper.ContextHelper;
import com.tellaza.base.preference.PreferencesUtil;
import com.tencent.mmkv.MMKV;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

/** The app's start as far as the screens opened from RN pages and pushes need it. */
public final class ScreenJobs {

    /** Preferences, routes and the RN protocols, as the app's start sets them up. */
    public static Application start() {
        Application app = RuntimeEnvironment.getApplication();
        ContextHelper.init(app);
        MMKV.initialize(app);
        PreferencesUtil.init(app);
        RoutingTest.joinRouteTables(app);
        ProtocolDispatchTest.registerProtocols();
        return app;
    }

    /** Runs an RN page's protocol url and returns the screen it starts. */
    public static Intent call(String url) {
        Activity rnPage = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(ActionHelper.doAction(rnPage, url));
        return next();
    }

    /** The next screen the app starts (worker threads may answer in between). */
    public static Intent next() {
        return until(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Runs the main looper until the condition holds (worker threads answer in between). */
    public static void until(BooleanSupplier done) {
        until(() -> done.getAsBoolean() ? done : null);
    }

    /** Runs the main looper until the supplier gives something, and returns that. */
    public static <T> T until(Supplier<T> seen) {
        long end = System.currentTimeMillis() + 15000;
        T value;
        while ((value = seen.get()) == null) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return value;
    }

    private ScreenJobs() {
    }
}
