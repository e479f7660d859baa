/*
 * Trampoline activity opened from a push notification: it hands the intent extras to the click
 * dispatcher and closes at once.
 */
package com.mm.android.messagemodule.push;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tellaza.base.utils.Logger;
import com.lc.lf.api.init.IAppInit;
import com.lc.lf.api.init.InitManager;
import com.lc.lib.rn.react.unpack.UnpackReactApp;
import com.lc.stl.helper.ContextHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

public class PushDispatcherActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        // When the React application is not yet available, the splash-stage app init runs first.
        // The return in catch does not skip finally, so the click is dispatched and the activity
        // finished on both paths.
        try {
            //判断当前是否存在ReactApplication对象
            UnpackReactApp.getReactApplication();
        } catch (Exception ignored) {
            Logger.d("Splash 未初始化 InitManager初始化PERIOD_APP_INIT_SPL_ACT");
            InitManager.getInstance().init(ContextHelper.getApp(), IAppInit.PERIOD_APP_INIT_SPL_ACT);
            return;
        } finally {
            MessageClickDispatcher.INSTANCE.onPushMessageClick(this, bundle);
            finish();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Passes the new intent to the analytics push tracking helper.
        PushAutoTrackHelper.onNewIntent(this, intent);
    }
}
