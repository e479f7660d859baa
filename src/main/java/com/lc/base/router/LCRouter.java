/*
 * Singleton facade of named navigation shortcuts built on the Routers definitions, plus service
 * lookup by path or by type through ARouter. Each go method takes a fresh Router from its
 * RouterDefine, adds extras or flags, and navigates. Passing a request code asks for a result back
 * to the given activity.
 */
package com.lc.base.router;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;

public class LCRouter {
    public static LCRouter INSTANCE;

    public static LCRouter getInstance() {
        if (INSTANCE == null) {
            synchronized (LCRouter.class) {
                if (INSTANCE == null) {
                    INSTANCE = new LCRouter();
                }
            }
        }
        return INSTANCE;
    }

    public void goSplash() {
        // No activity is passed, so the app context is used. FLAG_ACTIVITY_NEW_TASK is required to
        // start an activity from a non-activity context, and CLEAR_TOP drops any activities above
        // an existing splash.
        Routers.splash.newRouter()
                .withFlag(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .navigator();
    }

    public void goH5(Activity context, Bundle bundle) {
        Routers.h5.newRouter()
                .with(bundle)
                .navigator(context);
    }

    public void goZxing(Activity context) {
        Routers.ZXING.newRouter()
                .navigator(context);
    }

    public void goZxing(Activity context, String from, int requestCode) {
        // Stores from under the key "from", and the result comes back to context with requestCode.
        Routers.ZXING.newRouter()
                .withString("from", from)
                .navigator(context, requestCode);
    }

    public void goRNHandler(Activity context, String json, int requestCode) {
        Routers.rnHandler.newRouter()
                .withString("result", json)
                .navigator(context, requestCode);
    }

    public void goAppDebug(Activity context) {
        Routers.app_debug.newRouter()
                .navigator(context);
    }

    public void goAppDebugTool(Activity context) {
        Routers.app_debug_tool.newRouter()
                .navigator(context);
    }

    public void goJenkinsTool(Activity context) {
        Routers.jenkins.newRouter()
                .navigator(context);
    }

    public <T> T navigatorServer(@NonNull String path) {
        try {
            // The generic cast is unchecked, so a type mismatch surfaces at the caller, not here;
            // any exception during lookup yields null.
            return (T) ARouter.getInstance().build(path).navigation();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public <T> T navigatorServer(@NonNull Class<? extends T> clazz) {
        return ARouter.getInstance().navigation(clazz);
    }
}
