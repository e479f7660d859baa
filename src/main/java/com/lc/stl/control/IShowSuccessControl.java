/*
 * One success callback, shared by fragments, that receives a typed result.
 */
package com.lc.stl.control;

import com.lc.stl.http.IResult;

/**
 * 给各Fragment共用抽取一个成功处理方法
 *
 */
public interface IShowSuccessControl<T> extends IControl {

    void onSuccess(IResult<T> result);

}
