package unnamed;

import android.app.Notification;
import android.content.Context;

/**
 * Starts a notification posted on the given channel.
 */
public class ChannelNotificationBuilder {

    public static Notification.Builder create(Context context, String channelId) {
        return new Notification.Builder(context, channelId);
    }
}
