package com.lc.stl.http;

import com.lc.stl.exception.BusinessException;

/**
 * An implementation rejects a response by throwing BusinessException.
 */
public interface ICodeFilter {

    /**
     * 业务code处理器
     *
     * @param apiResponse api response
     * @param <T>         type
     * @throws BusinessException 业务异常
     */
    <T extends IApiResponse> void doFilter(T apiResponse) throws BusinessException;
}
