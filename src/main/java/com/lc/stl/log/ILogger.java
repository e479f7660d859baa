/*
 * Level-based logging calls with format strings and arguments, where the error level also accepts
 * a throwable alone or with a message.
 */
package com.lc.stl.log;

public interface ILogger {
    void d(String formatLog, Object... args);

    void e(String formatLog, Object... args);

    void e(Throwable t);

    void e(Throwable e, String formatLog, Object... args);

    void i(String formatLog, Object... args);

    void w(String formatLog, Object... args);
}
