/*
 * More route paths in the same group/name form as Paths; debugInject, httpLog and appServerAddress
 * sit in the debugTool group next to entries from Paths.
 */
package com.lc.base.router.constants;

public interface ServerPaths {
    String action = "/action/handler";

    String debugConfig = "/tools/debugConfigs";

    String clear = "/tools/clear";

    String debugInject = "/debugTool/debugInject";
    /**
     * http 日志
     */
    String httpLog = "/debugTool/httpLog";

    String loadingControl = "/common/loadControl";

    String appServerAddress = "/debugTool/appAddress";

    String protocol = "/dispatch/protocol";

    String qr = "/zxing/qr";
}
