package com.mm.lc.oss.callback;

import com.mm.lc.oss.ClientException;
import com.mm.lc.oss.ServiceException;

public interface OSSCompletedCallback<T1, T2> {

    void onSuccess(T1 request, T2 result);

    /**
     * One of the two exceptions is set: clientException when nothing came back, serviceException
     * when the server refused.
     */
    void onFailure(T1 request, ClientException clientException, ServiceException serviceException);
}
