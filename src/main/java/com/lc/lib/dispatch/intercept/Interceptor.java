/*
 * Contract for a step that examines a UriBean and reports its outcome through an
 * InterceptorCallback.
 */
package com.lc.lib.dispatch.intercept;

import com.lc.lib.dispatch.bean.UriBean;

public interface Interceptor {

    void process(UriBean uriBean, InterceptorCallback callback);
}
