/*
 * Wires an lf API task to a plain ApiCallback interceptor, optionally bound to a control, so
 * failures go through the shared toast and global-failure handling. onBackground returns null
 * here, so subclasses supply the request by overriding it.
 */
package com.lc.base.thread;

import com.lc.btl.lf.thread.LfApiTask;
import com.lc.stl.control.IControl;
import com.lc.stl.http.IResult;

public class ApiTask<Result> extends LfApiTask<Result> {


    public ApiTask() {
        super();
        setInterceptor(new ApiCallback<>());
    }

    public ApiTask(IControl control) {
        super();
        setInterceptor(new ApiCallback<>(control));
    }

    @Override
    public IResult<Result> onBackground() throws Exception {
        return null;
    }

}
