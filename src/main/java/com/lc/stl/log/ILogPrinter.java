/*
 * Writes formatted log lines under a tag at debug, error, info or warning level, with an error
 * variant that also takes a throwable.
 */
package com.lc.stl.log;

public interface ILogPrinter {

    void printD(String tag, String formatLog, Object... args);

    void printE(String tag, String formatLog, Object... args);

    void printE(String tag, Throwable t, String formatLog, Object... args);

    void printI(String tag, String formatLog, Object... args);

    void printW(String tag, String formatLog, Object... args);
}
