/*
 * Thin wrapper that binds one android.util.Log tag to level-specific methods. instance builds a
 * new Logger on every call instead of caching one per tag.
 */
package com.lc.lib.dispatch.util;

import android.util.Log;

public class Logger {
    public String tag;

    public Logger(String tag) {
        this.tag = tag;
    }

    public static Logger instance(String tag) {
        return new Logger(tag);
    }

    public  void d(String msg) {
        Log.d(tag, msg);
    }

    public  void i(String msg) {
        Log.i(tag, msg);
    }

    public  void e(String msg) {
        Log.e(tag, msg);
    }

    public  void e(Throwable throwable) {
        Log.e(tag, throwable.getMessage(), throwable);
    }

    /**
     * The message is built with String.format before logging, so a format string that does not
     * match its args throws here instead of logging.
     */
    public  void e(String format, Object... args) {
        e(String.format(format, args));
    }

    public  void e(String msg, Throwable throwable) {
        Log.e(tag, msg, throwable);
    }

    public void w(String msg) {
        Log.w(tag, msg);
    }
}
