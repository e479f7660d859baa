package com.lc.base.router;

/**
 * Route constants whose paths must match the ARouter paths declared on the target pages. Each one
 * is a single mutable RouterDefine shared by all callers.
 */
public interface Routers {

    //========================================== 其他页面路由 =========================================

    RouterDefine h5 = RouterDefine.instance("/h5/main");

    RouterDefine splash = RouterDefine.instance("/other/splash");

    RouterDefine debug = RouterDefine.instance("/debug/debug");

    RouterDefine ZXING = RouterDefine.instance("/third/zxing");

    RouterDefine rnHandler = RouterDefine.instance("/action/handler");

    RouterDefine app_debug = RouterDefine.instance("/debugTool/appDebug");

    RouterDefine app_debug_tool = RouterDefine.instance("/debugTool/debugTool");

    RouterDefine jenkins = RouterDefine.instance("/debugTool/jenkins");

    RouterDefine rnContainer = RouterDefine.instance("/rn/loadView");
    //==========================================================================================


}
