/*
 * Handles the "startScan" protocol call in the "common" module. It reads the scene and entry
 * values from StartScanParams, keeps them in public fields, and opens one of two scan pages
 * through ARouter depending on the scene.
 */
package com.tellaza.rnmodule.protocol;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.tellaza.rnmodule.protocol.param.StartScanParams;
import com.lc.annotation.Protocol;
import com.lc.lib.dispatch.callback.ICallBack;
import com.lc.lib.dispatch.protocol.BaseProtocolInstance;

@Protocol(method = "startScan", module = "common")
public class StartScanExecute extends BaseProtocolInstance<StartScanParams> {
    public String from;
    public String activityId;

    @Override
    public void doExecute(Activity activity, ICallBack callBack, StartScanParams protocol) {
        // The base class runs first. The page opens only when an Activity is present, and protocol
        // is then read directly.
        super.doExecute(activity, callBack, protocol);
        if (activity!=null) {
            from = protocol.getFrom();
            activityId = protocol.getActivityId();
            navigateToScanPage(from,activityId);
        }
    }

    public final void navigateToScanPage(String from,String activityId) {
        // TextUtils.equals accepts null, so a null from falls to the device-scan branch. Only
        // "bindAgents" opens the boss-code page, which gets from but not activityId.
        if (TextUtils.equals("bindAgents", from)) {
            ARouter.getInstance().build("/scanModule/ScanBossCodeActivity")
                    .withString("from",from)
                    .navigation();

        }else {
            ARouter.getInstance().build("/scanModule/ScanDeviceActivity")
                    .withString("from",from)
                    .withString("activityId",activityId)
                    .navigation();
        }

    }
}
