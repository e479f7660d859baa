package com.lc.base.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lc.base.router.event.RouterEvent;
import com.lc.base.ui.control.FullLoadingProvider;
import com.lc.btl.lf.helper.EventHelper;
import com.lc.stl.event.IEvent;
import com.lc.stl.helper.ContextHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RoutingTest {

    /**
     * Joins the generated route tables as ARouter's register plugin does on a device build (an
     * unpatched copy of arouter-api can come first on the test class path), then starts ARouter.
     * ARouter starts once per class loader and keeps the first Application it was given, from which it
     * starts the screens it navigates to: it is pointed at this test's.
     */
    public static void joinRouteTables(Application app) {
        try {
            Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
            register.setAccessible(true);
            for (String table : new String[]{"Root$$app", "Providers$$app", "Root$$arouterapi", "Providers$$arouterapi"}) {
                register.invoke(null, "com.alibaba.android.arouter.routes.ARouter$$" + table);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        ARouter.init(app);
        try {
            Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
            context.setAccessible(true);
            context.set(null, app);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void servicesAreFoundByPathAndAPageWithoutRouteIsReported() {
        Application app = RuntimeEnvironment.getApplication();
        ContextHelper.init(app);
        joinRouteTables(app);
        List<Object> posted = new ArrayList<>();
        EventHelper.event = new IEvent() {
            public void register(Object subscriber) { }
            public void unregister(Object subscriber) { }
            public void post(Object event) { posted.add(event); }
        };

        Object provider = LCRouter.getInstance().navigatorServer("/globalBase/LCFullLoadingControl");
        assertTrue(provider instanceof FullLoadingProvider);

        // No page of this build declares the scanner route.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).get();
        LCRouter.getInstance().goZxing(activity, "home", 7);
        assertEquals(1, posted.size());
        assertTrue(posted.get(0) instanceof RouterEvent);
    }
}
