/*
 * Adds a keep-alive flag and long-link and MQTT host getters to IRequest.
 */
package com.lc.lib.http.http;

import com.lc.stl.http.IRequest;

public interface ILCRequest extends IRequest {

    public boolean needKeepAlive();

    public String getLongLinkHost();

    public String getMQTTHost();
}
