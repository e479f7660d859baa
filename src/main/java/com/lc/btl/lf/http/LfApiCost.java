/*
 * An IApiCost whose six timing methods, from connect through SSL to total, all return 0, so
 * reading its costs always yields zero.
 */
package com.lc.btl.lf.http;

import com.lc.stl.http.IApiCost;

public class LfApiCost implements IApiCost {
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
        return 0;
    }

    @Override
    public int responseCost() {
        return 0;
    }

    @Override
    public int sslCost() {
        return 0;
    }

    @Override
    public int totalCost() {
        return 0;
    }
}
