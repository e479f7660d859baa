/*
 * Adapts the exit and retry actions of a download prompt for a force-upgrade bundle sync. Exit
 * forwards a cancel to the shared ForceUpgradeController. Retry restarts FileCheckAndDownLoad with
 * the same bundle info and callback, plus the activity, scene and app kept by the creating
 * ForceUpgradeSyncCallback, and passes no loader listener.
 */
package com.lc.lib.rn.react;

import com.lc.lib.rn.callback.RNForceCallback;
import com.lc.lib.rn.download.FileCheckAndDownLoad;
import com.lc.lib.rn.react.listener.IRnDownloadController;
import com.lc.lib.rn.react.util.ForceUpgradeController;

public class ForceUpgradeDownloadController implements IRnDownloadController {

    public final ForceUpgradeSyncCallback outer;
    public final IBundleJsInfo info;
    public final RNForceCallback callback;
    public final ForceUpgradeController controller;

    public ForceUpgradeDownloadController(ForceUpgradeSyncCallback outer, IBundleJsInfo info, RNForceCallback callback, ForceUpgradeController controller) {
        this.outer = outer;
        this.info = info;
        this.callback = callback;
        this.controller = controller;
    }

    @Override
    public void exitDownloadBundle() {
        controller.setCancel(true);
    }

    @Override
    public void retryDownloadBundle() {
        FileCheckAndDownLoad.start(outer.activity, outer.scene, outer.app, info, callback,null);
    }
}
