package com.lc.lf.api.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.lc.lf.configs.Lf$$Container$$Init$$foundationtest;
import com.tellaza.imouinstaller.LcdApplication;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InitManagerTest {
    private static final String CONTAINER = "com.lc.lf.configs.Lf$$Container$$Init$$foundationtest";
    private Application app;
    private InitManager manager;

    /** Before LcdApplication starts, so that its HTTP init takes the stand-in server as host. */
    @BeforeClass
    public static void startServer() {
        StandInServer.shared();
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Lf$$Container$$Init$$foundationtest.RUNS.clear();
        manager = new InitManager();
        InitManager.registerContainer(CONTAINER);
    }

    @Test
    public void runsThePeriodsInitsByPriorityAndTellsListeners() throws Exception {
        manager.loadInitContainers(app);
        CountDownLatch told = new CountDownLatch(2);
        AtomicReference<Exception> failure = new AtomicReference<>();
        manager.registerInitListener(Lf$$Container$$Init$$foundationtest.AsyncInit.class, new IInitListener() {
            @Override
            public void initSuccess(int period) {
                told.countDown();
            }

            @Override
            public void onFail(int period, Exception exception) {
            }
        });
        manager.registerInitListener(Lf$$Container$$Init$$foundationtest.FailingAsyncInit.class, new IInitListener() {
            @Override
            public void initSuccess(int period) {
            }

            @Override
            public void onFail(int period, Exception exception) {
                failure.set(exception);
                told.countDown();
            }
        });

        manager.init(app, IAppInit.PERIOD_APP_INIT_MAIN_PROCESS);

        assertTrue(told.await(10, TimeUnit.SECONDS));
        assertEquals("no network", failure.get().getMessage());
        // Synchronous inits run in descending priority; the broken one's exception is swallowed and
        // the splash-only init waits for its own period.
        assertEquals(Arrays.asList("high@0", "broken@0", "low@0"),
                Lf$$Container$$Init$$foundationtest.RUNS.subList(0, 3));
        assertTrue(manager.isInit(Lf$$Container$$Init$$foundationtest.AsyncInit.class));
        assertFalse(manager.isInit(Lf$$Container$$Init$$foundationtest.FailingAsyncInit.class));

        Lf$$Container$$Init$$foundationtest.RUNS.clear();
        manager.init(app, IAppInit.PERIOD_APP_INIT_SPL_ACT);
        // "low" already succeeded and runs once; "splash" runs in its period.
        assertEquals(Arrays.asList("splash@2"), Lf$$Container$$Init$$foundationtest.RUNS);
    }

    /** A container name that no longer loads, as one kept from an older version, is skipped; the containers after it still load. */
    @Test
    public void containerThatFailsToLoadSkipsOnlyItself() throws Exception {
        InitManager.classNames = new LinkedHashSet<>(Arrays.asList(
                "com.lc.lf.configs.Lf$$Container$$Init$$removedmodule", CONTAINER));

        manager.init(app, IAppInit.PERIOD_APP_INIT_SPL_ACT);

        assertEquals(Arrays.asList("splash@2", "low@2"), Lf$$Container$$Init$$foundationtest.RUNS);
    }

    /** The default containers hold the app's inits, which the app runs in LcdApplication's onCreate after PreferencesUtil.init. */
    @Test
    @Config(application = LcdApplication.class)
    public void defaultContainersAreRegisteredWithoutScanningDex() throws Exception {
        manager = new InitManager();
        manager.init(app, IAppInit.PERIOD_APP_INIT_MAIN_PROCESS);
        // Only the default containers whose classes are in the build are registered.
        assertTrue(InitManager.classNames.contains("com.lc.lf.configs.Lf$$Container$$Init$$libpullrefresh"));
        assertFalse(InitManager.classNames.contains(CONTAINER));
        assertTrue(manager.isInit(com.lc.lib.ui.smartrefresh.RefreshInit.class));
    }
}
