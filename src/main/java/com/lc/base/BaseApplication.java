/*
 * Sets up logging, routing, toasts and per-process startup for the app. onCreate configures the
 * log tag prefix and log control before calling the parent onCreate, and starts Toaster after it.
 * doInit branches on the process type. The main process registers the shared lifecycle callbacks,
 * builds the Glide image loader with a default display option and runs InitManager in main mode,
 * while child processes only run InitManager in child mode.
 */
package com.lc.base;

import com.alibaba.android.arouter.launcher.ARouter;
import com.hjq.toast.Toaster;
import com.lc.base.log.BaseLog;
import com.lc.btl.image.impl.GlideImageLoader4;
import com.lc.btl.lf.base.LfApplication;
import com.lc.lf.api.init.InitManager;
import com.lc.stl.helper.BuildHelper;
import com.lc.stl.image.DisplayOption;
import com.lc.stl.log.LogScheduler;
import com.lc.stl.log.impl.SimpleLogControl;

public abstract class BaseApplication extends LfApplication {
    public GlideImageLoader4 imageLoader;

    @Override
    public void doInit(boolean isChildProcess, String progressName) {
        if (!isChildProcess) {
            registerActivityLifecycleCallbacks(BaseLifecycleCallbacks.getInstance());
            // Keeps an imageLoader that is already assigned and builds one only when the field is
            // still null.
            if (imageLoader == null) {
                imageLoader = new GlideImageLoader4(this);
            }
            DisplayOption builder = DisplayOption.builder()
                    .setDefaultResId(-1)
                    .setErrorResId(-1)
                    .setLoadingResId(-1);
            imageLoader.setDefaultDisplayOption(builder);
            // 0: main process, 1: child process
            InitManager.getInstance().init(this, InitManager.PROCESS_MAIN);
        } else {
            InitManager.getInstance().init(this, InitManager.PROCESS_CHILD);
        }
        BaseLog.base.d("progressName=%s,isChildProcess=%s", progressName, isChildProcess);
    }

    @Override
    public void initRouter() {
        super.initRouter();
        // Router logging and debug mode are switched on only for debug builds, and they are set
        // before ARouter.init as that library requires.
        if (BuildHelper.isDebug()) {
            ARouter.openLog();     // 打印日志
            ARouter.openDebug();     // 开启调试模式
        }
        ARouter.init(this);
    }

    @Override
    public void onCreate() {
        // Logging is configured before super.onCreate so any logs emitted during the parent's
        // startup already use the prefix and the debuggable-based control.
        LogScheduler.setTagPre("lc-");
        LogScheduler.setDefaultLogControl(new SimpleLogControl(BuildHelper.isApkDebugable(getApplicationContext())));
        super.onCreate();
        Toaster.init(this);
    }

}
