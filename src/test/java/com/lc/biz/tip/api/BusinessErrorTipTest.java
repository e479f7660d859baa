package com.lc.biz.tip.api;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lc.stl.exception.BusinessException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BusinessErrorTipTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Joins the generated route tables as ARouter's register plugin does on a device build (the
        // build does it in target/classes; an unpatched copy of arouter-api can come first on the
        // test class path).
        Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
        register.setAccessible(true);
        for (String table : new String[]{"Root$$app", "Providers$$app", "Root$$arouterapi", "Providers$$arouterapi"}) {
            register.invoke(null, "com.alibaba.android.arouter.routes.ARouter$$" + table);
        }
        ARouter.init(app);
    }

    @Test
    public void mapsAServerCodeToItsMessageThroughTheRoutedProvider() {
        assertEquals("Wrong account or password",
                BusinessErrorTip.getErrorTip(BusinessErrorCode.BEC_USER_PASSWORD_ERROR, app));
    }

    @Test
    public void unknownCodesAndMissingContextFallBack() {
        assertEquals(app.getString(R.string.mobile_common_bec_common_tip), BusinessErrorTip.getErrorTip(987654, app));
        assertEquals("", BusinessErrorTip.getErrorTip(BusinessErrorCode.BEC_USER_PASSWORD_ERROR, null));
    }

    @Test
    public void theServersDescriptionWinsOverTheTip() {
        assertEquals("from server", UniBusinessErrorTip.getErrorTip(new BusinessException(2010, "from server"), app));
        assertEquals("Your login has expired, please log in again",
                BusinessErrorTip.getErrorTip(new BusinessException(BusinessErrorCode.BEC_COMMON_UNAUTHORIZED, ""), app));
        // 23001 shows the description even when it is empty.
        assertEquals("", BusinessErrorTip.getErrorTip(new BusinessException(23001, ""), app));
    }
}
