/*
 * A response that exposes a code, a description and a date header, plus a parse step.
 */
package com.lc.lib.http.http;

import com.lc.stl.http.IResponse;

public interface IRestResponse extends IResponse {


    public int getCode();
    public String getDesc();
    public String getDateHeader();

    public void parse();

}
