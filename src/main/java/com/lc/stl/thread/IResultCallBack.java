/*
 * Receives a request's IResult: onSuccess may throw IOException, and onFailure returns a boolean.
 */
package com.lc.stl.thread;

import com.lc.stl.http.IResult;

import java.io.IOException;

public interface IResultCallBack<T> {

    void onSuccess(final IResult<T> result) throws IOException;

    boolean onFailure(final IResult result);
}
