/*
 * Request parameters for writing device properties, with a local-cache sync flag.
 */
package com.lc.lib.http.bean;

public interface IIotSetPropParam extends IIotDeviceParam,IIotRequestParam {

    Object getProperties();
    void setProperties(Object object);

    boolean isSyncLocalCache();

}
