/*
 * BaseScheduler calls afterRequest in a finally block, so it also runs when the call throws, with
 * a null response.
 */
package com.lc.stl.http;

import androidx.annotation.Nullable;

public interface IRequestListener {

    void beforeRequest(ICall call);

    void afterRequest(ICall call, @Nullable IResponse response);
}
