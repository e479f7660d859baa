/*
 * An ARouter IProvider service, so it is looked up by route and not built by callers. It hands out
 * the objects that print logs, listen for push messages and print network requests, and it accepts
 * a caller-supplied log interceptor.
 */
package com.lc.debug.guide.provider;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.lc.debug.guide.listener.ISaaSRequestListener;
import com.lc.debug.guide.log.IDebugLogPrinter;
import com.lc.debug.guide.log.ILogInterceptor;
import com.lc.debug.guide.log.IPushMessageListener;

public interface IDebugLogProvider extends IProvider {
    /**
     * @return 输出log
     */
    IDebugLogPrinter getLogPrinter();

    /**
     * @return 提供推送消息监听
     */
    IPushMessageListener getPushMessageListener();

    /**
     * @return 提供网络请求打印操作
     */
    ISaaSRequestListener getRequestListener();

    /**
     * 自定义拦截
     */
    void setLogInterceptor(ILogInterceptor interceptor);
}
