package com.lc.lib.dispatch.constants;

/**
 * Process-wide debug flag, volatile so writes are visible across threads.
 */
public class _Lf {
    public static volatile boolean debuggable;

    public static boolean isDebuggable() {
        return debuggable;
    }
}
