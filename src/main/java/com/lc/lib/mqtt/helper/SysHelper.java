/*
 * Holds process-wide foreground state and stores MQTT values through SPHelper: a device id, a
 * background auto-disconnect flag and a learned background disconnect interval.
 * setAppGroundChanged stamps the moment the app goes to the background. On connection loss,
 * setBackgroundDisconnect lowers the stored interval to the shortest background time seen, and
 * getBackgroundDisconnectTime reads it back with a margin and bounds.
 */
package com.lc.lib.mqtt.helper;

import android.annotation.SuppressLint;
import android.provider.Settings;
import android.text.TextUtils;

import com.lc.btl.lf.helper.SPHelper;
import com.lc.lib.mqtt.log.Logs;
import com.lc.stl.helper.ContextHelper;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

public class SysHelper {
    public static final AtomicBoolean foreground = new AtomicBoolean(false);
    /**
     * Zero while in the foreground; otherwise the time the app went to the background.
     */
    public static long lastBackgroundTime = 0;

    public static long getBackgroundDisconnectTime() {
        long time = SPHelper.getLong("sp_mqtt_bg_disconnect_interval", 120000);
        // Subtracts a 15 s margin and then clamps to 30000–120000: the default 120000 gives
        // 105000, a stored 60000 gives 45000, and a stored 40000 gives 25000, raised to 30000.
        time -= 15000;
        if (time >= 120000) {
            time = 120000;
        }
        if (time < 30000) {
            time = 30000;
        }
        return time;
    }

    @SuppressLint("HardwareIds")
    public static String getPhoneId() {
        // The first call falls back from ANDROID_ID to a random UUID and stores the result, so
        // later calls return the same id.
        String devId = SPHelper.getString("sp_mqtt_device_id");
        if (TextUtils.isEmpty(devId)) {
            devId = Settings.Secure.getString(ContextHelper.getAppContext().getContentResolver(), Settings.Secure.ANDROID_ID);
            if (TextUtils.isEmpty(devId)) {
                devId = UUID.randomUUID().toString();
            }
            SPHelper.putString("sp_mqtt_device_id", devId);
        }
        return devId;
    }

    public static boolean isForeground() {
        return foreground.get();
    }

    public static String printStackTrace() {
        // A new Throwable captures the current thread's stack, with this method as the top frame.
        StackTraceElement[] stackTrace = new Throwable().getStackTrace();
        StringBuilder sb = new StringBuilder();
        for (StackTraceElement traceElement : stackTrace) {
            sb
                    .append(traceElement.getClassName())
                    .append(".")
                    .append(traceElement.getMethodName())
                    .append("(")
                    .append(traceElement.getFileName())
                    .append(":")
                    .append(traceElement.getLineNumber())
                    .append(")")
                    .append("\n");
        }
        return sb.toString();
    }

    /**
     * Shares the class lock with the reset and set methods, so flag reads and writes are
     * serialized.
     */
    public static synchronized boolean isBGAutoDisconnect() {
        return SPHelper.getBoolean("sp_mqtt_bg_dis_flag", false);
    }

    public static void setAppGroundChanged(boolean isGround) {
        Logs.mqtt.i("App isForeground == %s", isGround);
        foreground.set(isGround);
        if (isGround) {
            lastBackgroundTime = 0;
        } else {
            lastBackgroundTime = System.currentTimeMillis();
        }
    }

    public static synchronized void resetBGAutoDisconnectFlag() {
        SPHelper.putBoolean("sp_mqtt_bg_dis_flag", false);
    }

    public static synchronized void setBGAutoDisconnect() {
        SPHelper.putBoolean("sp_mqtt_bg_dis_flag", true);
    }

    /**
     * mqtt断线了
     */
    public static void setBackgroundDisconnect(boolean isBackground) {
        Logs.mqtt.i("Mqtt connectLost & background = %s", isBackground);
        // Learns only from losses that happen in the background after a recorded background start.
        if (isBackground && lastBackgroundTime != 0) {
            long intervalMs = SPHelper.getLong("sp_mqtt_bg_disconnect_interval",
                    120000L);
            long current = System.currentTimeMillis() - lastBackgroundTime;
            // Only lowers the interval: with 120000 stored and a loss 50000 ms into the
            // background, it stores 50000, and getBackgroundDisconnectTime then yields 35000.
            if (intervalMs > current) {
                SPHelper.putLong("sp_mqtt_bg_disconnect_interval", current);
            }
        }
    }
}
