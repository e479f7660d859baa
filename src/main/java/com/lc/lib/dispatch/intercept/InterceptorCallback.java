/*
 * Receives an interceptor's outcome: go on with a UriBean, or stop with a code and a message.
 */
package com.lc.lib.dispatch.intercept;

import com.lc.lib.dispatch.bean.UriBean;

public interface InterceptorCallback {
    void onContinue(UriBean uriBean);

    void onInterceptor(String code, String message);
}
