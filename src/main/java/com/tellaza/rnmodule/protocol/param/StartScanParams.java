/*
 * Input for the startScan protocol: the scene that decides which scan page opens, and an entry id
 * that only the device-scan page receives.
 */
package com.tellaza.rnmodule.protocol.param;

import com.tellaza.rnmodule.utils.DataInfo;

public class StartScanParams extends DataInfo {

    public String from;    //跳转场景
    public String activityId;  //场景入口

    public String getActivityId() {
        return activityId;
    }

    public String getFrom() {
        return from;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public void setFrom(String from) {
        this.from = from;
    }
}
