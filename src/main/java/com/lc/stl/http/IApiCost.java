package com.lc.stl.http;

import java.io.Serializable;

/**
 * 描述http请求过程
 */
public interface IApiCost extends Serializable {

    /**
     * default cost for api
     */
    IApiCost DEFAULT = new IApiCost() {
        @Override
        public int connectCost() {
            return 0;
        }

        @Override
        public int headCost() {
            return 0;
        }

        @Override
        public int requestCost() {
            return -1;
        }

        @Override
        public int responseCost() {
            return -1;
        }

        @Override
        public int sslCost() {
            return 0;
        }

        @Override
        public int totalCost() {
            return -1;
        }
    };

    /**
     * http connect cost  millisecond
     *
     * @return millisecond
     */
    int connectCost();

    /**
     * http head headCost millisecond
     *
     * @return millisecond
     */
    int headCost();

    /**
     * http request param write and read cost millisecond
     *
     * @return millisecond
     */
    int requestCost();

    /**
     * http response param write and read cost millisecond
     *
     * @return millisecond
     */
    int responseCost();

    /**
     * ssl handshake cost millisecond
     *
     * @return millisecond
     */
    int sslCost();


    /**
     * http request total cost millisecond
     *
     * @return millisecond
     */
    int totalCost();
}
