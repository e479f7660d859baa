/*
 * Checks that business error codes resolve to user-facing messages once the route tables are
 * joined in setUp. It covers a known code, an unknown code, a null context, and exceptions whose
 * server description may override the tip.
 */
package com.lc.biz.tip.api;

import com.lc.base.router.RoutingTest;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.lc.stl.exception.BusinessException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;


@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BusinessErrorTipTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Joined before each test so the lookups below go through the routed provider.
        RoutingTest.joinRouteTables(app);
    }

    @Test
    public void mapsAServerCodeToItsMessageThroughTheRoutedProvider() {
        assertEquals("Wrong account or password",
                BusinessErrorTip.getErrorTip(BusinessErrorCode.BEC_USER_PASSWORD_ERROR, app));
    }

    @Test
    public void unknownCodesAndMissingContextFallBack() {
        // An unlisted code such as 987654 falls back to the shared common tip string.
        assertEquals(app.getString(R.string.mobile_common_bec_common_tip), BusinessErrorTip.getErrorTip(987654, app));
        // A null context yields an empty string rather than a message.
        assertEquals("", BusinessErrorTip.getErrorTip(BusinessErrorCode.BEC_USER_PASSWORD_ERROR, null));
    }

    @Test
    public void theServersDescriptionWinsOverTheTip() {
        assertEquals("from server", UniBusinessErrorTip.getErrorTip(new BusinessException(2010, "from server"), app));
        // An empty description falls back to the code's own tip.
        assertEquals("Your login has expired, please log in again",
                BusinessErrorTip.getErrorTip(new BusinessException(BusinessErrorCode.BEC_COMMON_UNAUTHORIZED, ""), app));
        // 23001 shows the description even when it is empty.
        assertEquals("", BusinessErrorTip.getErrorTip(new BusinessException(23001, ""), app));
    }
}
