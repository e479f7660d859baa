/*
 * A BusinessException that also carries a main-engine flag and a target string, and can serialize
 * itself into a JSON error message for the React Native side. The five-argument constructor folds
 * a cause's message and stack frames into the inherited errorReminder.
 */
package com.lc.lib.rn.exception;

import com.alibaba.fastjson.JSONObject;
import com.lc.stl.exception.BusinessException;

public class RNException extends BusinessException {

    private boolean isMainEngine = false;
    private String target;


    public RNException() {
        super();
    }

    public RNException(String message) {
        super(message);
    }

    public RNException(String message, Throwable cause) {
        super(message, cause);
    }

    public RNException(int code, String errorDescription, String errorReminder) {
        super(code, errorDescription, errorReminder);
    }

    /**
     * A null target becomes "", and the inherited errorReminder is overwritten with the cause
     * description, or "" when there is none.
     */
    public RNException(int code, String errorDescription, Object target, boolean isMainEngine, Exception exception) {
        super(code, errorDescription);
        this.target = target != null ? target.toString() : "";
        this.isMainEngine = isMainEngine;
        this.errorReminder = exception != null ? describeException(exception) : "";
    }

    /**
     * The message is followed directly by each stack frame and a trailing space, with no separator
     * after the message. A null message is appended as "null".
     */
    public static String describeException(Exception e) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(e.getMessage());
        StackTraceElement[] stackTraceElements = e.getStackTrace();
        for (StackTraceElement stackTraceElement : stackTraceElements) {
            stringBuilder.append(stackTraceElement);
            stringBuilder.append(" ");
        }
        return stringBuilder.toString();
    }

    public final String getErrorDescriptionOrEmpty() {
        return errorDescription == null ? "" : errorDescription;
    }

    public String getRnErrorMsg() {
        JSONObject errorObject = new JSONObject();
        errorObject.put("code", errorCode);
        errorObject.put("isMainEngine", isMainEngine);
        errorObject.put("target", target);
        // Description and reminder are joined with no separator, and a null description counts as
        // "".
        errorObject.put("msg", getErrorDescriptionOrEmpty() + errorReminder);
        return errorObject.toJSONString();
    }
}
