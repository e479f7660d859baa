/*
 * Base for launch tasks built from a module key and extend parameter instead of a callback;
 * subclasses supply start(), and cancel only clears state.
 */
package com.lc.lib.rn.dispatch.iml;

import android.app.Activity;

import com.lc.lib.rn.dispatch.IRnStartTask;
import com.lc.lib.rn.dispatch.protocol.param.StartModuleParams;
import com.lc.lib.rn.react.util.RNActivityHelper;

import java.lang.ref.WeakReference;

public abstract class RnViewStartTask implements IRnStartTask {
    public boolean started = false;
    public StartModuleParams params;
    public WeakReference<Activity> activityRef;

    public RnViewStartTask(String moduleKey, String extendParam) {
        this.params = new StartModuleParams();
        this.params.moduleKey = moduleKey;
        this.params.extendParam = extendParam;
        // The activity is the most recent one at construction time, held weakly.
        this.activityRef = new WeakReference<>(RNActivityHelper.last());
    }

    private void reset() {
        this.params = null;
        this.activityRef = null;
        this.started = false;
    }

    @Override
    public void cancel() {
        // No failure is reported on cancel, unlike the callback-based tasks; fields are just
        // cleared.
        this.reset();
    }

    @Override
    public Activity getAct() {
        if (null != activityRef && null != activityRef.get()) {
            return activityRef.get();
        } else {
            return RNActivityHelper.last();
        }
    }

    @Override
    public StartModuleParams getParams() {
        return params;
    }
}
