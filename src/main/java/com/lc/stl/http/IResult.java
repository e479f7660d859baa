package com.lc.stl.http;

import androidx.annotation.Nullable;

public interface IResult<T> extends IRequestWatcher {

    /**
     * 本地异常的返回code
     */
    String CODE_LOCAL_EXCEPTION = "__NETWORK_LAYER_EXCEPTION__";

    /**
     * 返回code
     *
     * @return code
     */
    int code();

    /**
     * 耗时(秒)
     *
     * @return mSeconds
     */
    long getSeconds();

    /**
     * 返回对象
     *
     * @return T
     */
    @Nullable
    T data();

    /**
     * 获取Json描述
     *
     * @return json string
     */
    String json();

    /**
     * 返回描述
     *
     * @return desc
     */
    String desc();

    /**
     * 提示消息
     *
     * @return msg
     */
    String msg();

    /**
     * 错误提示
     *
     * @return value
     */
    String errorReminder();

    /**
     * Is success
     *
     * @return boolean
     */
    boolean success();
}
