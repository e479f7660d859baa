package com.lc.lib.ui.smartrefresh;

import android.app.Application;

import com.lc.lf.api.init.AbstractAppInit;
import com.lc.lib.ui.smartrefresh.footer.LCClassicFooter;
import com.lc.lib.ui.smartrefresh.header.LCClassicHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Gives every refresh layout the app's header and footer unless it sets its own; runs at start in the
 * main process (registered by the libpullrefresh init container).
 */
public class RefreshInit extends AbstractAppInit {

    @Override
    public boolean doInit(Application context, int period) {
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((ctx, layout) -> new LCClassicHeader(ctx));
        SmartRefreshLayout.setDefaultRefreshFooterCreator((ctx, layout) -> new LCClassicFooter(ctx));
        return true;
    }

    @Override
    public boolean canAsync() {
        return false;
    }

    @Override
    public int[] initPeriod() {
        return DEFAULT_APP_INIT;
    }
}
