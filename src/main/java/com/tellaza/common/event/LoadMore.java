/*
 * Carries an event string together with a scan result type. Both fields have getters and setters,
 * so a receiver can read or replace either after construction.
 */
package com.tellaza.common.event;

import com.tellaza.common.userbean.ScanResultType;

public class LoadMore {

    String event;
    ScanResultType resultType;

    public LoadMore(String event, ScanResultType resultType){
        this.event=event;
        this.resultType = resultType;
    }

    public String getEvent() {
        return event;
    }

    public ScanResultType getResultType() {
        return resultType;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setResultType(ScanResultType resultType) {
        this.resultType = resultType;
    }
}
