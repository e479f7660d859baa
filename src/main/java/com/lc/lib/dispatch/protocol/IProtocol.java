package com.lc.lib.dispatch.protocol;

import android.app.Activity;
import android.content.Intent;

import com.lc.lib.dispatch.callback.ICallBack;

/**
 * 协议的执行体
 *
 * @param <P> 参数类型
 */
public interface IProtocol<P> {

    /**
     * 具体方法执行
     *
     * @param activity 当前页面
     * @param callback 回调的监听
     * @param params   参数
     */
    void doExecute(Activity activity, ICallBack callback, P params);

    /**
     * 页面结果回调
     */
    void onActivityResult(Activity activity, ICallBack callback, int requestCode, int resultCode, Intent data);

    /**
     * BaseProtocolInstance returns null here, so callers must handle a null array.
     */
    int[] useCode();
}
