/*
 * Bind event whose data carries the port, the route to bind and an AppVersion.
 */
package com.zenlenix.ipc.model;

import com.zenlenix.ipc.data.AppVersion;

public class BindModel extends BaseModel{
    public BindDTO data;

    public BindModel(BindDTO data) {
        this.data = data;
    }

    public static class BindDTO {
        public Integer port;
        public String bindRoute;
        public AppVersion appVersion;
    }
}
