/*
 * Serializable value holding pid and sn strings plus an optional chn Integer, which stays null
 * with the two-argument constructor.
 */
package com.lc.lib.http.bean;

import java.io.Serializable;

public class TargetDevice implements Serializable {

    public String pid;
    public String sn;
    public Integer chn;

    public TargetDevice(String pid, String sn) {
        this.pid = pid;
        this.sn = sn;
    }

    public TargetDevice(String pid, String sn, Integer chn) {
        this.pid = pid;
        this.sn = sn;
        this.chn = chn;
    }
}
