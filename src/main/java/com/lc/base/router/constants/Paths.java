/*
 * Route paths written as group/name strings, where the first segment is the group; app_debug_tool,
 * app_debug and jenkins share the debugTool group, as do several entries in ServerPaths.
 */
package com.lc.base.router.constants;

public interface Paths {
    /**
     * h5
     */
    String h5 = "/h5/main";
    /**
     * rn
     */
    String rn = "/rn/loadView";
    /**
     * debug
     */
    String debug = "/debug/debug";
    /**
     * debug_tool
     */
    String app_debug_tool = "/debugTool/debugTool";

    /**
     * debug
     */
    String app_debug = "/debugTool/appDebug";

    /**
     * jenkins
     */
    String jenkins = "/debugTool/jenkins";

    /**
     * splash
     */
    String splash = "/other/splash";

    /**
     * zxing
     */
    String zxing = "/third/zxing";
}
