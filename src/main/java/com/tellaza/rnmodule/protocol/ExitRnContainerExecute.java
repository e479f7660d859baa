/*
 * Handles the common module's exitRnContainer call by finishing the current activity with a
 * slide-out animation, but only when it is a React page.
 */
package com.tellaza.rnmodule.protocol;

import android.app.Activity;

import com.tellaza.rnmodule.R;
import com.lc.annotation.Protocol;
import com.lc.lib.dispatch.callback.ICallBack;
import com.lc.lib.dispatch.protocol.BaseProtocolInstance;
import com.lc.lib.rn.react.IReactPage;

@Protocol(method = "exitRnContainer", module = "common")
public class ExitRnContainerExecute extends BaseProtocolInstance {

    @Override
    public void doExecute(Activity activity, ICallBack callBack, Object arg) {
        // Other activities are left open. No callback answer is sent in either case.
        if (activity instanceof IReactPage) {
            activity.finish();
            activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
    }
}
