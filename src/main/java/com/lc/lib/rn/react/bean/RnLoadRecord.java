/*
 * Times one bundle load. instance stamps the start time and takes its id from the app's hashCode;
 * endRecord stores the elapsed milliseconds, so a start of 1000 and an end of 1350 give 350.
 */
package com.lc.lib.rn.react.bean;

import com.lc.lib.rn.dispatch.IRnApp;
import com.lc.lib.rn.download.RNConstants;

import java.io.Serializable;

public class RnLoadRecord implements Serializable {

    public String id;

    public long startTimestamp = 0;

    public long startCost = 0;

    public String loadType = "cache";


    public static RnLoadRecord instance(IRnApp app) {
        RnLoadRecord record = new RnLoadRecord();
        record.id = Integer.toString(app.hashCode());
        record.startTimestamp = System.currentTimeMillis();
        return record;
    }


    public void endRecord() {
        startCost = System.currentTimeMillis() - startTimestamp;
    }

    /**
     * Only the downLoadAndStart scene changes the type, to network; any other scene, including
     * null, keeps the current value.
     */
    public void setLoadType(RNConstants.DownLoadBundleScene bundleScene) {
        if (bundleScene == RNConstants.DownLoadBundleScene.downLoadAndStart) {
            loadType = "network";
        }
    }

    /**
     * Null is ignored, keeping the previous type.
     */
    public void setLoadType(String loadType) {
        if (loadType != null) {
            this.loadType = loadType;
        }
    }
}
