package com.lc.stl.http;

public interface IResultParse {

    /**
     * 消息解析
     *
     * @param call    response
     * @param request request
     * @return result
     * @throws RuntimeException runtime
     */
    IResult parseResult(IResponse call, IRequest request) throws RuntimeException;

    /**
     * 异常处理
     *
     * @param call call
     * @param e    异常
     * @return result
     */
    @Deprecated
    IResult onException(ICall call, Exception e);
}
