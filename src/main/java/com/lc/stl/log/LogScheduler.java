/*
 * Routes level-based log calls to a printer, printing only when the matching switch is on. Each
 * instance fixes its printer and prefixed tag when it is constructed. Every instance reads the
 * same shared static control, so changing its switches, through the constructor or
 * setDefaultLogControl, affects all loggers at once.
 */
package com.lc.stl.log;

import com.lc.stl.log.impl.SimpleLogControl;
import com.lc.stl.log.impl.SimpleLogPrinter;

/**
 * 调度控制
 */
public class LogScheduler implements ILogger {

    public ILogPrinter printer;
    public ILogControl control;
    public String tag = "";
    public static ILogPrinter defaultPrinter = new SimpleLogPrinter();
    /**
     * The constructor and setDefaultLogControl both cast this to SimpleLogControl, so replacing it
     * with another ILogControl type makes those calls throw ClassCastException once a non-null
     * control is passed.
     */
    public static ILogControl defaultControl = new SimpleLogControl(true);
    public static String tagPrefix = null;

    public static LogScheduler instance(String tag, ILogPrinter printer, ILogControl control) {
        return new LogScheduler(tag, printer, control);
    }

    public static LogScheduler instance(String tag, ILogPrinter printer) {
        return new LogScheduler(tag, printer, null);
    }

    public static LogScheduler instance(String tag) {
        return new LogScheduler(tag, null, null);
    }

    public LogScheduler(String tag, ILogPrinter printer, ILogControl control) {

        // 优先传入的 Printer，其次默认 Printer
        this.printer = printer == null ? defaultPrinter : printer;
        // The prefix is read only here: with prefix "App-" and tag "Net", the tag becomes
        // "App-Net". Calling setTagPre later does not rename existing loggers.
        this.tag = tagPrefix != null ? tagPrefix + tag : tag;
        // 传入的 Control 会覆盖共享的默认 Control 的开关
        if (control != null) {
            ((SimpleLogControl)defaultControl).setEnableD(control.enableD());
            ((SimpleLogControl)defaultControl).setEnableE(control.enableE());
            ((SimpleLogControl)defaultControl).setEnableI(control.enableI());
            ((SimpleLogControl)defaultControl).setEnableW(control.enableW());
        }
        // 所有实例共用默认 Control
        this.control = defaultControl;
    }

    /**
     * 外部配置默认 Control 之后，所有日志工具都会使用最新 Control
     */
    public static void setDefaultLogControl(ILogControl control) {
        // A null control is ignored, and the current switches stay as they are.
        if (control != null) {
            ((SimpleLogControl)defaultControl).setEnableD(control.enableD());
            ((SimpleLogControl)defaultControl).setEnableE(control.enableE());
            ((SimpleLogControl)defaultControl).setEnableI(control.enableI());
            ((SimpleLogControl)defaultControl).setEnableW(control.enableW());
        }
    }

    /**
     * 外部配置默认 Printer 之后，之后创建的日志工具都会默认使用最新 Printer
     */
    public static void setDefaultPrinter(ILogPrinter printer) {
        // Null is ignored so that defaultPrinter never becomes null for loggers created later.
        if (printer != null) {
            defaultPrinter = printer;
        }
    }

    /**
     * 设置之后创建的日志工具的 tag 前缀
     */
    public static void setTagPre(String tagPre) {
        // Passing null turns prefixing off for loggers created afterwards.
        tagPrefix = tagPre;
    }

    @Override
    public void d(String formatLog, Object... args) {
        // The switch is checked on every call, so changes to the shared control take effect
        // immediately.
        if (control.enableD()) {
            printer.printD(tag, formatLog, args);
        }
    }

    @Override
    public void e(String formatLog, Object... args) {
        if (control.enableE()) {
            printer.printE(tag, formatLog, args);
        }
    }

    @Override
    public void e(Throwable t) {
        if (control.enableE()) {
            // t must be non-null, and its message is passed as the format string with no
            // arguments.
            printer.printE(tag, t, t.getMessage());
        }
    }

    @Override
    public void e(Throwable t, String formatLog, Object... args) {
        if (control.enableE()) {
            printer.printE(tag, t, formatLog, args);
        }
    }

    @Override
    public void i(String formatLog, Object... args) {
        if (control.enableI()) {
            printer.printI(tag, formatLog, args);
        }
    }

    @Override
    public void w(String formatLog, Object... args) {
        if (control.enableW()) {
            printer.printW(tag, formatLog, args);
        }
    }
}
