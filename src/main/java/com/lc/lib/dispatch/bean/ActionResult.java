/*
 * Result value that a protocol handler returns through the dispatch callbacks, built by its static
 * factories. success is derived from the code when the object is constructed.
 */
package com.lc.lib.dispatch.bean;

import java.util.Collections;

/**
 * Outcome of a protocol handler as it goes back to the caller: code 100 is success, 101 a progress
 * report, any other code a failure.
 */
public class ActionResult<T> {
    public static final int CODE_SUCCESS = 100;
    public static final int CODE_PROGRESS = 101;

    private int code;
    private String msg;
    private boolean success;
    private int progress;
    private T result;

    /**
     * Leaves code at 0 and success false until the setters fill them in.
     */
    public ActionResult() {
    }

    public ActionResult(int code, String msg, T result) {
        this.code = code;
        this.msg = msg;
        this.result = result;
        // success is fixed here from the code; a later setCode does not change it.
        this.success = code == CODE_SUCCESS;
    }

    public static <T> ActionResult<T> success(T result) {
        return new ActionResult<>(CODE_SUCCESS, "", result);
    }

    /**
     * Success whose data is {"result": result}.
     */
    public static ActionResult<Object> success_result(Object result) {
        // Example: success_result(5) has a getResult() equal to a map with the single entry
        // result=5.
        return new ActionResult<>(CODE_SUCCESS, "", Collections.singletonMap("result", result));
    }

    public static ActionResult<Object> failure(int code) {
        return failure(code, "");
    }

    public static ActionResult<Object> failure(int code, String msg) {
        ActionResult<Object> actionResult = new ActionResult<>(code, msg, null);
        // Forced to false even when code is 100, so failure(100) still reads as a failure.
        actionResult.success = false;
        return actionResult;
    }

    public static ActionResult<Object> progress(int progress, Object extra) {
        ActionResult<Object> actionResult = new ActionResult<>(CODE_PROGRESS, "", extra);
        // Only progress results carry a progress value; every other factory leaves it at 0.
        actionResult.progress = progress;
        return actionResult;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getProgress() {
        return progress;
    }

    public T getResult() {
        return result;
    }
}
