package unnamed;

import android.app.NotificationChannel;

/**
 * Builds a notification channel from its id, its user-visible name and its importance.
 */
public class ChannelFactory {

    public static NotificationChannel create(String channelId, String channelName, int importance) {
        return new NotificationChannel(channelId, channelName, importance);
    }
}
