/*
 * Sets up push messaging in the two init periods returned by initPeriod. In the main-process
 * period it registers the message lifecycle callbacks, guarded by isInit(). In any other period it
 * creates the high-importance message notification channel on Android O and later, then registers
 * a Google push channel and a message parser on PushChannelManager and initializes it. Both paths
 * then return the base class doInit result.
 */
package com.mm.android.messagemodule.init;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;

import com.lc.lf.api.init.AbstractAppInit;
import com.lc.lf.api.init.IAppInit;
import com.mm.android.messagemodule.push.PushChannelManager;
import com.mm.android.messagemodule.push.channel.impl.GoogleChannel;
import com.mm.android.messagemodule.push.notifiy.LCChannelType;
import com.mm.android.messagemodule.push.parser.LCPushMessageParser;
import com.mm.android.messagemodule.utils.MessageLifecycleCallbacks;

import unnamed.ChannelFactory;
import unnamed.ChannelPrecheck;

/**
 * Push组件初始化
 */
public class PushInit extends AbstractAppInit {

    public final void createMessageChannel(Application application) {
        if (null != application && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
            // The channel is created only when no channel with this id exists. A repeated call
            // therefore leaves the existing channel alone.
            if (manager != null && manager.getNotificationChannel(LCChannelType.MSG_NORMAL_CHANNEL.getChannelId()) == null) {
                ChannelPrecheck.check();
                NotificationChannel mChannel = ChannelFactory.create(LCChannelType.MSG_NORMAL_CHANNEL.getChannelId(), LCChannelType.MSG_NORMAL_CHANNEL.getChannelName(), NotificationManager.IMPORTANCE_HIGH);
                mChannel.enableLights(true);
                mChannel.setLightColor(Color.RED);
                mChannel.setShowBadge(true);
                // The pattern alternates off and on durations in milliseconds: wait 100, vibrate
                // 250, wait 100, vibrate 500.
                mChannel.setVibrationPattern(new long[]{100, 250, 100, 500});
                manager.createNotificationChannel(mChannel);
            }
        }
    }

    @Override
    public int[] initPeriod() {
        return new int[]{IAppInit.PERIOD_APP_INIT_SPL_ACT, IAppInit.PERIOD_APP_INIT_MAIN_PROCESS};
    }

    @Override
    public boolean initOnce() {
        return false;
    }

    @Override
    public boolean doInit(Application application, int period) {
        if (period == IAppInit.PERIOD_APP_INIT_MAIN_PROCESS) {
            // isInit() keeps the same callbacks from being registered a second time on a repeated
            // main-process init.
            if (!isInit()){
                application.registerActivityLifecycleCallbacks(MessageLifecycleCallbacks.getInstance());
            }
        } else {
            // Any period other than the main-process one takes this branch. With the periods
            // listed above, that is the splash-activity period.
            createMessageChannel(application);
            PushChannelManager.getInstance().addPushChannel(new GoogleChannel())
                    .registerParser(new LCPushMessageParser()).init(application);
        }
        return super.doInit(application, period);
    }

}
