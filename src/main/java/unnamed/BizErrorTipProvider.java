/*
 * Looks up the error-tip service by its provider key through LCRouter's navigatorServer; the
 * private constructor keeps the class static-only.
 */
package unnamed;

import com.lc.base.router.LCRouter;
import com.lc.biz.tip.api.IBizErrorTip;

/** Finds the error-tip provider registered under IBizErrorTip.PROVIDER_ERROR_TIP. */
public final class BizErrorTipProvider {

    private BizErrorTipProvider() {
    }

    public static IBizErrorTip get() {
        return LCRouter.getInstance().navigatorServer(IBizErrorTip.PROVIDER_ERROR_TIP);
    }
}
