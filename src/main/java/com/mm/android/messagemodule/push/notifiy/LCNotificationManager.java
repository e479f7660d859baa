/*
 * Posts system notifications for push messages. showNotification builds a notification through
 * getNotification and attaches a tap intent that opens PushDispatcherActivity with the message
 * content. It shows the notification under an id from nextNotifyId, a rolling counter held by the
 * single instance. Analytics tracking hooks are called around creating the pending intent and
 * around posting the notification.
 */
package com.mm.android.messagemodule.push.notifiy;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;

import com.tellaza.base.utils.Logger;
import com.tellaza.messagemodule.R;
import com.lc.stl.helper.ContextHelper;
import com.mm.android.messagemodule.push.PushDispatcherActivity;
import com.mm.android.messagemodule.push.bean.IPushMessage;
import com.mm.android.messagemodule.push.constants.MessageConstant;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import unnamed.ChannelNotificationBuilder;
import unnamed.NotificationChannelInitializer;

public class LCNotificationManager {

    /**
     * Base of the small range of notification ids produced by nextNotifyId.
     */
    public static final int ALARM_NOTIFY_ID = 2001;
    public static volatile LCNotificationManager instance;
    /**
     * Counter behind nextNotifyId; it grows by two for each notification shown.
     */
    public int offset = 0;
    /**
     * Taken from the application context when the singleton is constructed; showNotification
     * checks it for null before use.
     */
    public final NotificationManager notificationManager =
            (NotificationManager) ContextHelper.getApp().getSystemService(Context.NOTIFICATION_SERVICE);

    public static LCNotificationManager getInstance() {
        if (instance == null) {
            synchronized (LCNotificationManager.class) {
                if (instance == null) {
                    instance = new LCNotificationManager();
                }
            }
        }
        return instance;
    }


    /**
     * The message type is ignored: every message goes to the normal channel.
     */
    public final LCChannelType channelTypeOf(String msgType) {
        //现在只有通知一个channel
        return LCChannelType.MSG_NORMAL_CHANNEL;
    }

    /**
     * Pre-increments the counter and maps it into 2001..2010, so offset 0 gives 2002. Once the int
     * counter overflows, the remainder is negative and ids fall to 1992..2001.
     */
    public final int nextNotifyId() {
        return (++offset) % 10 + ALARM_NOTIFY_ID;
    }

    public Notification.Builder getNotification(Context context, LCChannelType channelType) {
        Notification.Builder notificationBuilder;
        // On Android O and later a notification must name a channel, so the channels are
        // initialized first and the builder is tied to the channel id. Older versions have no
        // channels and get a vibration pattern instead (off 100 ms, on 250, off 100, on 500).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannelInitializer.init();
            notificationBuilder = ChannelNotificationBuilder.create(context, channelType.getChannelId());
        } else {
            notificationBuilder = new Notification.Builder(context).
                            setVibrate(new long[]{100, 250, 100, 500});
        }
        return notificationBuilder;
    }

    public void showNotification(IPushMessage pushMessage, Bitmap bitMap) {
        if (pushMessage == null) {
            // A null message is only logged and no notification is shown.
            Logger.d("259389-MSG", "handleMessage - mUniMessageInfo is null");
            return;
        }

        String messageType = pushMessage.msgType();
        Notification.Builder notificationBuilder =
                getNotification(ContextHelper.getApp(), channelTypeOf(messageType));
        if (notificationBuilder == null) {
            return;
        }

        // Using the current time as the request code gives each notification its own
        // PendingIntent, so a later message does not overwrite the extras of an earlier one still
        // on screen.
        int requestCode = (int) System.currentTimeMillis();
        Intent intent = new Intent(ContextHelper.getApp(), PushDispatcherActivity.class);
        intent.putExtra(MessageConstant.IntentKey.MESSAGE_CONTENT, pushMessage.msg());
        intent.putExtra(MessageConstant.IntentKey.IS_PUSH, true);
        PendingIntent pendingIntent;
        // From Android 12 (S) a PendingIntent must declare its mutability, so FLAG_IMMUTABLE is
        // used there; earlier versions use FLAG_UPDATE_CURRENT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // The two tracking hooks bracket the real getActivity call and receive the same
            // arguments.
            PushAutoTrackHelper.hookIntentGetActivity(ContextHelper.getApp(), requestCode, intent, PendingIntent.FLAG_IMMUTABLE);
            pendingIntent = PendingIntent.getActivity(ContextHelper.getApp(), requestCode, intent, PendingIntent.FLAG_IMMUTABLE);
            PushAutoTrackHelper.hookPendingIntentGetActivity(pendingIntent, ContextHelper.getApp(), requestCode, intent, PendingIntent.FLAG_IMMUTABLE);
        } else {
            PushAutoTrackHelper.hookIntentGetActivity(ContextHelper.getApp(), requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            pendingIntent = PendingIntent.getActivity(ContextHelper.getApp(), requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            PushAutoTrackHelper.hookPendingIntentGetActivity(pendingIntent, ContextHelper.getApp(), requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }


        notificationBuilder.
                setTicker(pushMessage.title()).
                setContentIntent(pendingIntent).
                setSmallIcon(R.mipmap.small_icon).
                setAutoCancel(true);
        notificationBuilder.setContentTitle(pushMessage.title());
        // A single space is set as the body text; the message content travels only in the tap
        // intent.
        notificationBuilder.setContentText(" ");
        if (bitMap != null) {
            notificationBuilder.setLargeIcon(bitMap);
        }
        Notification notification = notificationBuilder.build();
        Logger.i("259389-MSG", "BaseMessageCenter - showNotification - notificationManager: " + (notificationManager != null ?
                " notify ALARM_NOTIFY_ID" : "notificationManager is null"));
        if (notificationManager != null) {
            // nextNotifyId is called twice: the first id is cancelled and the second is used. From
            // offset 0 this cancels 2002 and posts 2003. Later calls post 2005, 2007, 2009, 2001
            // and then 2003 again, so a sixth notification replaces the first, while the cancelled
            // ids are the even slots in between.
            notificationManager.cancel(nextNotifyId());
            int notifyId = nextNotifyId();
            notificationManager.notify(notifyId, notification);
            // Reports the posted notification and its id to the tracking helper.
            PushAutoTrackHelper.onNotify(notificationManager, notifyId, notification);
        }
    }
}
