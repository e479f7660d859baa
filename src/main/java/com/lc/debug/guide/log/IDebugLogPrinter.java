/*
 * Leveled log printer contract covering debug, info, warn and error, each taking a prefix and a
 * format string with arguments.
 */
package com.lc.debug.guide.log;

public interface IDebugLogPrinter {
    void printD(String prefix, String format, Object... args);

    void printI(String prefix, String format, Object... args);

    void printW(String prefix, String format, Object... args);

    void printE(String prefix, Throwable e, String format, Object... args);

    void printE(String prefix, String format, Object... args);
}
