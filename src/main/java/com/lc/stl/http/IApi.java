package com.lc.stl.http;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.Type;

/**
 * Describes one endpoint. Int-returning getters take values from the matching annotation types.
 */
public interface IApi {
    /**
     * get api name
     *
     * @return api
     */
    @NonNull
    String getApiName();

    /**
     * get request host
     *
     * @return host
     */
    @Nullable
    IHost getHost();

    /**
     * get param builder for api
     *
     * @return param builder
     */
    IParamBuilder getParamBuilder();

    /**
     * get default params for api
     *
     * @return default params
     */
    String getDefaultParams();

    /**
     * get request builder
     *
     * @return builder
     */
    IRequestBuilder getRequestBuilder();

    /**
     * API支持通道
     *
     * @return channel
     */
    @RequestChannel
    int[] getSupportChannels();

    /**
     * get cache enable status
     *
     * @return cache enable status
     */
    boolean enableCache();

    /**
     * whether the response code needs filtering
     *
     * @return need code filter
     */
    boolean needCodeFilter();

    /**
     * get a result parser for this Api,if not define , use the default result parser
     *
     * @return parser
     */
    IResultParse getResultParser();

    /**
     * get result type
     *
     * @return type
     */
    Type getResultType();

    /**
     * get content type
     *
     * @return type
     */
    @ContentType
    String getContentType();


    /**
     * get request method for Api
     *
     * @return request method
     */
    @RequestMethod
    int getRequestMethod();

    /**
     * get param type
     *
     * @return param
     */
    @ParamType
    int getParamType();

    /**
     * get param encipher
     *
     * @return encipher
     */
    IParamEncipher getParamEncipher();

    /**
     * get request protocol
     *
     * @return protocol
     */
    @RequestProtocol
    int getRequestProtocol();

}
