/*
 * IApiCost that holds only SSL and total timings, given once to the constructor; every other phase
 * reports the fixed value -999.
 */
package com.lc.lib.http.report;

import com.lc.stl.http.IApiCost;

public class RestApiCost implements IApiCost {

    private long sslCost;
    private long totalCost;

    public RestApiCost(long sslCost, long totalCost) {
        this.sslCost = sslCost;
        this.totalCost = totalCost;
    }

    @Override
    public int sslCost() {
        // The long is narrowed to int, so a value above Integer.MAX_VALUE wraps instead of
        // clamping.
        return ((int) sslCost);
    }

    @Override
    public int totalCost() {
        return ((int) totalCost);
    }

    @Override
    public int connectCost() {
        return -999;
    }

    @Override
    public int headCost() {
        return -999;
    }

    @Override
    public int requestCost() {
        return -999;
    }

    @Override
    public int responseCost() {
        return -999;
    }
}
