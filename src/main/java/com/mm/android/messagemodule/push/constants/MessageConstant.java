/*
 * Shared string keys, message source names and intent extra keys for the push module. Fields
 * without final can be reassigned at run time.
 */
package com.mm.android.messagemodule.push.constants;

public class MessageConstant {

    public static final String GOOGLE_PUSH_TOKEN = "google_push_token";

    public static String KEY_LOG_ID = "logId";

    public static String KEY_MSG_ID = "msgId";

    public static String KEY_TITLE = "title";

    public static String KEY_CONTENT = "content";

    public static String KEY_ALERT = "alert";

    public static String KEY_BODY = "body";

    public static String KEY_TIME = "time";

    public static String SKIP_URL = "skipUrl";

    public static String MSG_SOURCE = "msgSource";

    public static final String SKIP = "skip";

    public static String KEY_MSG_TYPE = "msgType";

    /**
     * Holds the same key string as MSG_LAUNCH_IMAGE below.
     */
    public static String KEY_LAUNCH_IMAGE = "msgLaunchImage";

    public static final String MSG_LAUNCH_IMAGE = "msgLaunchImage";

    public static final String MSG_USER_PUSH = "UserPushMessage";
    public static final String MSG_SYSTEM = "SystemMessage";
    public static final String MSG_ACTIVITY = "ActivityMessage";

    public static final String MSG_CHANNEL_ID = "msgChannelId";
    public static final String MSG_CHANNEL_NAME = "msgChannelName";

    public enum MsgSourceType {
        USER,
        SYSTEM;

        /**
         * Returns a new array on each call, so callers may modify it; the order is USER then
         * SYSTEM.
         */
        public static MsgSourceType[] getAll() {
            return new MsgSourceType[]{
                    USER, SYSTEM
            };
        }

    }

    /**
     * Interface fields are implicitly public static final, unlike several fields above.
     */
    public interface IntentKey {
        String MESSAGE_CONTENT = "message_content";

        String IS_PUSH = "isPush";
    }
}
