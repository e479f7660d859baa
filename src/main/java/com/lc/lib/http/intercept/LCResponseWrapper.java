/*
 * Presents a library IResponse, together with timings the caller measured, as the debug plugin's
 * ISaaSResponse. NetworkLog builds it through create after an OkHttp exchange and passes an SSL
 * cost derived from OkCost. The timings are stored as given and become decimal strings only when
 * read.
 */
package com.lc.lib.http.intercept;

import com.lc.debug.guide.network.ISaaSResponse;
import com.lc.stl.http.IResponse;

public class LCResponseWrapper implements ISaaSResponse{
    public IResponse response;
    public long startTime, endTime, sslCost;

    public LCResponseWrapper(IResponse response, long startTime, long endTime, long sslCost) {
        this.response = response;
        this.startTime = startTime;
        this.endTime = endTime;
        this.sslCost = sslCost;
    }

    public static ISaaSResponse create(IResponse response, long startTime, long endTime, long sslCost) {
        return new LCResponseWrapper(response, startTime, endTime, sslCost);
    }
    @Override
    public String getBizCode() {
        // IResponse offers no business code, so an empty string is reported.
        return "";
    }

    @Override
    public String getCode() {
        // The HTTP status code rendered as text, e.g. 200 becomes "200".
        return response.code() + "";
    }

    @Override
    public String getEndTime() {
        return endTime + "";
    }

    @Override
    public String getResult() {
        return response.getBody();
    }

    @Override
    public String getSslCost() {
        return sslCost + "";
    }

    @Override
    public String getStartTime() {
        return startTime + "";
    }

}
