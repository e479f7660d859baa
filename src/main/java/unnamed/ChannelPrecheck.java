package unnamed;

import android.os.Build;

/**
 * Checks, before a notification channel is built, that the platform has channels (Android 8, API
 * 26, and later).
 */
public class ChannelPrecheck {

    public static void check() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            throw new IllegalStateException("Notification channels need API 26, running " + Build.VERSION.SDK_INT);
        }
    }
}
