package com.lc.lib.rn.dispatch.protocol.param;

import java.io.Serializable;

/**
 * A level outside 0-4 makes RnLogExecute print nothing.
 */
public class RnLogParams implements Serializable {

    /**
     * log 日志Tag
     */
    public String tag;

    /**
     * Base64编码后的log日志
     */
    public String logs;

    /**
     * log 日志级别 0-verbose 1-debug 2-info 3-warn 4-error
     */
    public int level = 0;
}
