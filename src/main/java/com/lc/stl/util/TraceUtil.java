/*
 * Builds a task name from one frame of a stack trace, falling back to a timestamp-based name.
 */
package com.lc.stl.util;

import com.lc.stl.helper.BuildHelper;

public abstract class TraceUtil {
    
    /**
     * 根据调用栈信息生成任务名
     */
    public static String getTaskNameFromTrace(StackTraceElement[] traceElements, int index) {
        String taskName;
        if (traceElements != null && traceElements.length > index) {
            StackTraceElement element = traceElements[index];
            if (BuildHelper.isDebug()) {
                taskName = element.getClassName() + "@" + element.getFileName() + ":" + element.getLineNumber();
            } else {
                taskName = element.getClassName() + ":" + element.getLineNumber();
            }
        } else {
            taskName = "task-" + System.currentTimeMillis();
        }
        return taskName;
    }
}
