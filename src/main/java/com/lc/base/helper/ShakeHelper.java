/*
 * Listens to the accelerometer and, when the device is shaken hard enough, vibrates and opens the
 * route Paths.app_debug_tool. start() registers this object with the SensorManager and stop()
 * unregisters it. Between those calls onSensorChanged compares each reading with the previous one
 * held in the last* fields. Readings that arrive within 50 ms of the last accepted one are
 * dropped.
 */
package com.lc.base.helper;

import android.app.Activity;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Vibrator;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lc.base.router.constants.Paths;

import java.util.List;

/**
 * 描述: 摇一摇
 */
public class ShakeHelper implements SensorEventListener {

    public Activity activity;
    public SensorManager sensorManager = null;
    public Vibrator vibrator;

    public long lastUpdateTime;
    public float lastX;
    public float lastY;
    public float lastZ;

    public ShakeHelper(Activity activity) {
        this.activity = activity;
        vibrator = (Vibrator) activity.getSystemService(Activity.VIBRATOR_SERVICE);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        long currentTime = System.currentTimeMillis();
        long timeInterval = (currentTime - lastUpdateTime);
        if (timeInterval < 50) {
            return;
        }
        lastUpdateTime = currentTime;

        float[] values = event.values;
        float x = values[0];
        float y = values[1];
        float z = values[2];
        // The first reading is compared with zeros, but lastUpdateTime starts at 0, so the huge
        // interval keeps that speed near zero.
        float deltaX = x - lastX;
        float deltaY = y - lastY;
        float deltaZ = z - lastZ;
        lastX = x;
        lastY = y;
        lastZ = z;

        double force = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ);
        // The speed is the change per millisecond, scaled by 100: deltas of 4, 3, 0 over 50 ms
        // give force 5 and speed 10, while a delta of 40 over 50 ms gives 80 and triggers.
        double speed = (force / timeInterval) * 100.0;

        if (speed >= 65) {
            // Vibrates for 200 ms; a continuing shake can trigger again on each later accepted
            // reading.
            vibrator.vibrate(200);

            ARouter.getInstance().build(Paths.app_debug_tool).navigation();

        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public void start() {
        sensorManager = (SensorManager) activity.getSystemService(Activity.SENSOR_SERVICE);
        if (sensorManager != null) {
            List<Sensor> sensors = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER);
            // Registers only if the device has an accelerometer; otherwise no events arrive and
            // stop() has nothing to remove.
            if (sensors != null && sensors.size() > 0) {
                sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);
            }
        }
    }

    public void stop() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

}
