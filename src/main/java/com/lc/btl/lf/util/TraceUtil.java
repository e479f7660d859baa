/*
 * Builds a task name from one frame of a stack trace, and falls back to "task-" plus the current
 * time in milliseconds when the trace is null or too short. Debug builds also put the file name in
 * the name.
 */
package com.lc.btl.lf.util;

import com.lc.stl.helper.BuildHelper;

public abstract class TraceUtil {
    public static String getTaskNameFromTrace(StackTraceElement[] traces, int index) {
        String name = "task-" + System.currentTimeMillis();

        if (null == traces) {
            return name;
        }

        // An index equal to or past the trace length gives the timestamp name, so it never reads
        // past the array.
        if (traces.length <= index) {
            return name;
        }

        StackTraceElement trace = traces[index];
        if (BuildHelper.isDebug()) {
            name = trace.getClassName() + "@" + trace.getFileName() + ":" + trace.getLineNumber();
        } else {
            name = trace.getClassName() + ":" + trace.getLineNumber();
        }
        return name;
    }
}
