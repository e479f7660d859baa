/*
 * Request parameters for reading a device's properties by a list of names.
 */
package com.lc.lib.http.bean;

import java.util.List;

public interface IIotGetPropParam extends IIotDeviceParam,IIotRequestParam {

    List<String> getProperties();
    void setProperties(List<String> properties);
}
