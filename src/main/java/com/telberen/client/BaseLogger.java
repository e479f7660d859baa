package com.telberen.client;

import android.util.Log;

/**
 * The client's logger: writes to the Android log at or above the set level.
 */
public class BaseLogger {

    public enum LOGLEVEL {
        DEBUG(0), INFO(1), ERROR(2), NONE(3);

        private final int level;

        LOGLEVEL(int level) {
            this.level = level;
        }

        public int getLevel() {
            return level;
        }
    }

    private static final String TAG = "TelberenClient";
    private LOGLEVEL logLevel = LOGLEVEL.DEBUG;

    public void setLogLevel(LOGLEVEL level) {
        logLevel = level;
    }

    public void d(String msg) {
        if (logLevel.getLevel() <= LOGLEVEL.DEBUG.getLevel()) {
            Log.d(TAG, msg);
        }
    }

    public void e(String msg) {
        if (logLevel.getLevel() <= LOGLEVEL.ERROR.getLevel()) {
            Log.e(TAG, msg);
        }
    }
}
