/*
 * A base IResultParse whose final onException logs the failure with the api name. It then returns
 * a failed LfResult with code -127 and the exception itself as data, so the call must have a
 * request with an api.
 */
package com.lc.btl.lf.http;

import com.lc.btl.lf.BtlLog;
import com.lc.stl.http.IApi;
import com.lc.stl.http.ICall;
import com.lc.stl.http.IRequest;
import com.lc.stl.http.IResult;
import com.lc.stl.http.IResultParse;

public abstract class LfResultParse implements IResultParse {

    @Override
    public final IResult onException(ICall call, Exception e) {

        IRequest request = call.getRequest();
        IApi api = request.getApi();
        BtlLog.network.e(e, "网络层异常，url=%s", api.getApiName());
        return LfResult.fail(-127, e);
    }
}
