/*
 * Each print method formats through format() and passes the result, with the caller's tag, to the
 * matching Log level. The error overload with a Throwable hands it to Log, which appends its stack
 * trace.
 */
package com.lc.stl.log.impl;

import android.util.Log;

import com.lc.stl.log.ILogPrinter;

/**
 * Prints to android.util.Log. The format is applied only when arguments are given, so a message
 * holding a literal '%' prints as it is.
 */
public class SimpleLogPrinter implements ILogPrinter {

    /**
     * A null message prints as "null". A format that fails, such as "%d" given "x", is caught, and
     * the raw text is printed instead of throwing.
     */
    public static String format(String formatLog, Object... args) {
        if (formatLog == null) {
            return "null";
        }
        if (args == null || args.length == 0) {
            return formatLog;
        }
        try {
            return String.format(formatLog, args);
        } catch (Exception e) {
            return formatLog;
        }
    }

    @Override
    public void printD(String tag, String formatLog, Object... args) {
        Log.d(tag, format(formatLog, args));
    }

    @Override
    public void printE(String tag, String formatLog, Object... args) {
        Log.e(tag, format(formatLog, args));
    }

    @Override
    public void printE(String tag, Throwable t, String formatLog, Object... args) {
        Log.e(tag, format(formatLog, args), t);
    }

    @Override
    public void printI(String tag, String formatLog, Object... args) {
        Log.i(tag, format(formatLog, args));
    }

    @Override
    public void printW(String tag, String formatLog, Object... args) {
        Log.w(tag, format(formatLog, args));
    }
}
