/*
 * Reports fixed timing costs for an API call: header, SSL and connect costs are always 0, while
 * request, response and total costs are always -1.
 */
package com.lc.stl.http.impl;

import com.lc.stl.http.IApiCost;

public class SimpleApiCost implements IApiCost {
    public int totalCost = 0;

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
    public int totalCost() {
        return -1;
    }

    @Override
    public int sslCost() {
        return 0;
    }

    @Override
    public int connectCost() {
        return 0;
    }
}
