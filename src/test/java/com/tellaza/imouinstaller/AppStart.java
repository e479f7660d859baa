package com.tellaza.imouinstaller;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.soloader.SoLoader;
import com.lc.base.router.RoutingTest;
import com.lc.lib.http.ssl.LCX509TrustManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

/**
 * The README's start: runs the app under Robolectric from its manifest (LcdApplication, then the
 * launcher activity), follows the splash screen to its privacy dialog, agrees, and brings up the screen
 * the app moves on to. Each screen is saved as a PNG under target/screens/. Run it with
 * {@code mvn -B test -Dtest=AppStart}; the stand-in server is the app's API host.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    static StandInServer server;

    /**
     * Before the Application is created, so that its HTTP init takes the stand-in server as host. The
     * host gives the app no native library folder, and React Native's JS engine is built for devices
     * only: SoLoader's test mode lets the app's code build its React instance managers as on a device,
     * and React Native stops where the engine's native calls begin (the host's edge).
     */
    @BeforeClass
    public static void startServer() {
        SoLoader.setInTestMode();
        server = StandInServer.shared();
    }

    @Test
    public void start() throws IOException {
        Activity splash = launch();
        save(splash.getWindow().getDecorView(), "1-splash");
        Dialog privacy = privacyDialog();
        save(privacy.getWindow().getDecorView(), "2-privacy-dialog");
        Activity next = show(agree(privacy));
        save(next.getWindow().getDecorView(), "3-" + next.getClass().getSimpleName());
    }

    /** The launcher activity of the manifest, started as the system starts it. */
    static Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        LCX509TrustManager.addCert(server.caFile());
        RoutingTest.joinRouteTables(app);
        // A device has an ANDROID_ID; Robolectric leaves it unset.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5f2a9c7d1e3b4a60");
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return show(launch);
    }

    /** Runs the splash's fade-in to its end and returns the privacy dialog it then shows. */
    static Dialog privacyDialog() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        return ShadowDialog.getLatestDialog();
    }

    /** Agrees in the privacy dialog (notifications allowed) and returns the screen the app starts. */
    static Intent agree(Dialog privacy) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        privacy.findViewById(R.id.btn_confirm).performClick();
        return ScreenJobs.next();
    }

    /** The screens shown so far; closeAll destroys them, as the system does when the app's task ends. */
    static final List<ActivityController<?>> shown = new ArrayList<>();

    static void closeAll() {
        for (ActivityController<?> screen : shown) {
            try {
                screen.pause().stop().destroy();
            } catch (Throwable edge) {
                // React Native's containers reach the JS engine's native calls on the way down (the
                // host's edge); the screen still leaves the event bus, as its onDestroy would.
                if (EventBus.getDefault().isRegistered(screen.get())) {
                    EventBus.getDefault().unregister(screen.get());
                }
            }
        }
        shown.clear();
    }

    static Activity show(Intent intent) {
        try {
            Class<? extends Activity> type =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(type, intent).setup();
            shown.add(screen);
            return screen.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static void save(View view, String name) throws IOException {
        if (view.getWidth() == 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File("target/screens", name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file.getAbsolutePath());
    }

    /**
     * The host's PATH holds /usr/bin/su, which the app's root check would take for a rooted device;
     * the emulated device has no su (set for every test in robolectric.properties).
     */
    @Implements(className = "com.tellaza.base.utils.AppUtils$Companion")
    public static class NoSuDevice {
        @Implementation
        public boolean isRootSystem() {
            return false;
        }
    }

    /**
     * React Native's native maps and arrays (WritableNativeMap/Array) live in its JNI bridge, which is
     * built for devices only; here the bridge's own Java-only map and array stand in, so that the RN
     * containers' state events are built as on a device (set for all tests in robolectric.properties).
     */
    @Implements(className = "com.facebook.react.bridge.Arguments")
    public static class JavaOnlyArguments {
        @Implementation
        public static WritableMap createMap() {
            return new JavaOnlyMap();
        }

        @Implementation
        public static WritableArray createArray() {
            return new JavaOnlyArray();
        }
    }
}
