/*
 * Request parameters for invoking a named device service with input data.
 */
package com.lc.lib.http.bean;

public interface IIotServiceParam extends IIotDeviceParam,IIotRequestParam {

    String getService();
    void setService(String service);
    Object getInputData();
    void setInputData(Object object);

}
