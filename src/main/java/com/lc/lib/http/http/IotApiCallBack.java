/*
 * An LfApiTask that installs an empty LfCallback as its interceptor and hands global failure
 * handling to a provider found through ARouter.
 */
package com.lc.lib.http.http;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lc.btl.lf.thread.LfApiTask;
import com.lc.btl.lf.thread.LfCallback;
import com.lc.lib.http.constant.RouterPath;
import com.lc.lib.http.provider.IGlobalFailHandler;
import com.lc.stl.http.IResult;

public class IotApiCallBack<Result> extends LfApiTask<Result> {
    public IotApiCallBack() {
        super();

        this.setInterceptor(new LfCallback<Result>() {});
    }

    @Override
    public IResult<Result> onBackground() throws Exception {
        return null;
    }

    @Override
    public boolean doGlobalFailHandler(IResult result) {
        // The provider is looked up again on every call. When none resolves, false is returned.
        IGlobalFailHandler fail = (IGlobalFailHandler) ARouter.getInstance().build(RouterPath.PROVIDER_GLOBAL_FAIL_HANDLER).navigation();
        if (fail != null) {
            return fail.doGlobalFailHandler(result);
        }

        return false;
    }
}
