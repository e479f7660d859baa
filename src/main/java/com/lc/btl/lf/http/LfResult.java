/*
 * The IResult returned for a call, holding the success flag, code, message, description, error
 * reminder, payload, raw json, elapsed seconds, request type and cost. The two instance factories
 * derive success from the code, while success and fail set the flag directly. Cost, json, seconds
 * and request type are filled in by setters after creation.
 */
package com.lc.btl.lf.http;

import androidx.annotation.NonNull;

import com.lc.stl.http.IApiCost;
import com.lc.stl.http.IResult;

public class LfResult<T> implements IResult<T> {

    protected IApiCost cost;
    /**
     * Defaults to true, so a result built with the constructor alone counts as a success.
     */
    protected boolean success = true;
    protected T data;
    protected String msg;
    protected String json;
    protected int code;
    protected String desc;
    protected String errorReminder;
    public long spentSeconds;
    public int requestType = -1;

    public static <T> LfResult<T> instance(int code, String msg, String desc, T data) {
        LfResult<T> op = new LfResult<>();
        op.data = data;
        op.code = code;
        op.msg = msg;
        op.desc = desc;
        // Only code 200 counts as success here, for example 200 gives true while 201 or 0 gives
        // false.
        op.success = (code == 200);
        return op;
    }

    public static <T> LfResult<T> instance(int code, String msg, String desc, String errorReminder, T data) {
        LfResult<T> op = new LfResult<>();
        op.data = data;
        op.code = code;
        op.msg = msg;
        op.desc = desc;
        op.success = (code == 200);
        op.errorReminder = errorReminder;
        return op;
    }

    /**
     * The code stays 0, so callers must read success() rather than compare the code with 200.
     */
    public static <T> LfResult<T> success(T data) {
        LfResult<T> op = new LfResult<>();
        op.data = data;
        op.success = true;
        return op;
    }

    public static <T> LfResult<T> fail(int code, T data) {
        LfResult<T> op = new LfResult<>();
        op.data = data;
        op.success = false;
        op.code = code;
        return op;
    }

    /**
     * The data stays null and only the message describes the failure.
     */
    public static <T> LfResult<T> fail(int code, String msg) {
        LfResult<T> op = new LfResult<>();
        op.msg = msg;
        op.success = false;
        op.code = code;
        return op;
    }

    public static <T> LfResult<T> fail(int code, String msg, String errorReminder) {
        LfResult<T> op = new LfResult<>();
        op.msg = msg;
        op.errorReminder = errorReminder;
        op.success = false;
        op.code = code;
        return op;
    }

    @Override
    public IApiCost apiCost() {
        // Falls back to IApiCost.DEFAULT, so the result is never null when setApiCost was not
        // called.
        return cost == null ? IApiCost.DEFAULT : cost;
    }

    @Override
    public int code() {
        return code;
    }

    @Override
    public T data() {
        return data;
    }

    @Override
    public String desc() {
        return desc;
    }

    @Override
    public String errorReminder() {
        return errorReminder;
    }

    @Override
    public long getSeconds() {
        return spentSeconds;
    }

    @Override
    public String json() {
        return json;
    }

    @Override
    public String msg() {
        return msg;
    }

    public void setApiCost(@NonNull IApiCost cost) {
        this.cost = cost;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }

    public void setSpentSeconds(long spendSeconds) {
        spentSeconds = spendSeconds;
    }

    @Override
    public int requestType() {
        return requestType;
    }

    @NonNull
    @Override
    public String toString() {
        return "LfResult{" +
                "success=" + success +
                ", data=" + data +
                ", msg='" + msg + '\'' +
                ", json='" + json + '\'' +
                ", code=" + code +
                ", desc='" + desc + '\'' +
                ", errorReminder='" + errorReminder + '\'' +
                ", spentSeconds=" + spentSeconds +
                ", requestType=" + requestType +
                ", cost=" + cost +
                '}';
    }

    @Override
    public boolean success() {
        return success;
    }
}
