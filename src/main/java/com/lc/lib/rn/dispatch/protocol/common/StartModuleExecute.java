/*
 * Handles common.startModule by building a start task for the requested module and then either
 * starting it or handing it to a configured interceptor. The task receives this instance and the
 * callback, so results and progress can be reported later through the methods declared here.
 */
package com.lc.lib.rn.dispatch.protocol.common;

import android.app.Activity;

import com.lc.annotation.Protocol;
import com.lc.lib.dispatch.callback.ICallBack;
import com.lc.lib.dispatch.protocol.BaseProtocolInstance;
import com.lc.lib.rn.dispatch.IRnStartTask;
import com.lc.lib.rn.dispatch.iml.RnIotPreviewTask;
import com.lc.lib.rn.dispatch.iml.RnStartTask;
import com.lc.lib.rn.dispatch.protocol.param.StartModuleParams;
import com.lc.lib.rn.react.RNConfigManager;
import com.lc.lib.rn.react.listener.IRnStartInterceptor;

/**
 * 跳转
 **/
@Protocol(module = "common", method = "startModule")
public class StartModuleExecute extends BaseProtocolInstance<StartModuleParams> {

    /**
     * This override and the next two only delegate to the base class.
     */
    @Override
    public Object fail(ICallBack callBack, String code, String msg) {
        return super.fail(callBack, code, msg);
    }

    @Override
    public Object fail_user_cancel(ICallBack callBack) {
        return super.fail_user_cancel(callBack);
    }

    @Override
    public Object success(ICallBack callBack) {
        return super.success(callBack);
    }

    /**
     * A public entry to progress that forwards the percent and message to the given callback.
     */
    public void syncProgress(ICallBack mCallBack, int percent, Object msg) {
        progress(mCallBack, percent, msg);
    }

    @Override
    public void doExecute(Activity activity, ICallBack callBack, StartModuleParams data) {
        super.doExecute(activity, callBack, data);
        if (data == null) {
            fail_arg_error(callBack);
            return;
        }
        IRnStartTask rnStartTask;
        // The preview task is chosen only when panelId is non-empty and a preview loader is
        // configured; for example, a null panelId falls back to RnStartTask.
        if (data.isIotPreview() && RNConfigManager.getInstance().getPreviewLoader() != null) {
            rnStartTask = new RnIotPreviewTask(activity, data, callBack, this);
        } else {
            rnStartTask = new RnStartTask(activity, data, callBack, this);
        }

        IRnStartInterceptor rnStartInterceptor = RNConfigManager.getInstance().getRnStartInterceptor();
        if (rnStartInterceptor == null) {
            rnStartTask.start();
        } else {
            // When an interceptor is set, the task is not started here; starting it is left to
            // onRNStart.
            rnStartInterceptor.onRNStart(rnStartTask);
        }
    }
}
