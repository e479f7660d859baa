/*
 * ARouter route paths; the first five name providers that DebugPluginHelper resolves, and the rest
 * are further debug-tool routes.
 */
package com.lc.debug.guide.constants;

public interface Paths {
    String httpLog = "/debugTool/httpLog";
    String debugShakeHelper = "/debugTool/shakeHelper";
    /**
     * Unlike the others, this route sits under /business instead of /debugTool.
     */
    String debugImageDecode = "/business/image/decode";
    String debugInit = "/debugTool/init";
    String debugConfig = "/debugTool/config";

    String app_debug_tool = "/debugTool/debugTool";
    String app_debug = "/debugTool/appDebug";
    String app_debug_mqtt = "/debugTool/mqttTest";
    String jenkins = "/debugTool/jenkins";
    String appServerAddress = "/debugTool/appAddress";
}
