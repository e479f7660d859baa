/*
 * Shared route definitions, one RouterDefine per destination, created once when the interface is
 * first used; the LCRouter shortcuts start from these.
 */
package com.lc.base.router;

import com.lc.base.router.constants.Paths;
import com.lc.base.router.constants.ServerPaths;

public interface Routers {

    //========================================== 其他页面路由 =========================================

    RouterDefine h5 = RouterDefine.instance(Paths.h5);

    RouterDefine splash = RouterDefine.instance(Paths.splash);

    RouterDefine debug = RouterDefine.instance(Paths.debug);

    RouterDefine ZXING = RouterDefine.instance(Paths.zxing);

    /**
     * Unlike the other definitions, rnHandler takes its path from ServerPaths rather than Paths.
     */
    RouterDefine rnHandler = RouterDefine.instance(ServerPaths.action);

    RouterDefine app_debug = RouterDefine.instance(Paths.app_debug);

    RouterDefine app_debug_tool = RouterDefine.instance(Paths.app_debug_tool);

    RouterDefine jenkins = RouterDefine.instance(Paths.jenkins);

    RouterDefine rnContainer = RouterDefine.instance(Paths.rn);
    //==========================================================================================


}
