/*
 * Handles the common.pushHome protocol call by sending a ChangeTab("home") event over EventBus.
 * When called from an LCDUnpackReactActivity, it also posts a CloseOther event first, finishes
 * that activity and routes to the main screen. Called from any other activity, it only posts the
 * tab change. Success is answered in both cases.
 */
package com.tellaza.rnmodule.protocol;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.tellaza.common.event.ChangeTab;
import com.tellaza.common.event.CloseOther;
import com.tellaza.rnmodule.react.LCDUnpackReactActivity;
import com.lc.annotation.Protocol;
import com.lc.lib.dispatch.callback.ICallBack;
import com.lc.lib.dispatch.protocol.BaseProtocolInstance;

import org.greenrobot.eventbus.EventBus;

@Protocol(method = "pushHome", module = "common")
public class PushHomeExecute extends BaseProtocolInstance {
    @Override
    public void doExecute(Activity activity, ICallBack callBack, Object paramsObject) {
        if (activity instanceof LCDUnpackReactActivity) {
            EventBus.getDefault().post(new CloseOther("close"));
            EventBus.getDefault().post(new ChangeTab("home"));
            activity.finish();
            ARouter.getInstance().build("/activity/MainActivity").navigation();
        } else {
            EventBus.getDefault().post(new ChangeTab("home"));
        }
        success(callBack);
    }
}
