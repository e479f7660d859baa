/*
 * Provides a React Native module, registered as LCRCTContainer, through which JavaScript sets the
 * screen orientation of the current Activity. setOrientation maps one of five orientation strings
 * to an ActivityInfo constant. It then hands that value to an Activity implementing IReactPage, or
 * requests it on the Activity directly, and reports success through the callback.
 */
package com.lc.lib.rn.react.module;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;
import com.lc.lib.rn.react.IReactPage;

@ReactModule(name = com.lc.lib.rn.react.module.RNContainerModule.NAME)
public final class RNContainerModule extends ReactContextBaseJavaModule {

    public static final String NAME = "LCRCTContainer";
    /**
     * These are the strings setOrientation accepts from JavaScript; the auto variants map to the
     * sensor-driven landscape and portrait constants.
     */
    private static final String ORIENTATION_SENSOR = "screen_orientation_sensor";
    private static final String ORIENTATION_PORTRAIT = "screen_orientation_portrait";
    private static final String ORIENTATION_AUTO_PORTRAIT =
            "screen_orientation_auto_portrait";
    private static final String ORIENTATION_LANDSCAPE = "screen_orientation_landscape";
    private static final String ORIENTATION_AUTO_LANDSCAPE =
            "screen_orientation_auto_landscape";

    public RNContainerModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @NonNull
    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public void initialize() {
        super.initialize();
    }

    @ReactMethod
    public void setOrientation(String orientation, final Callback callback) {
        Activity activity = getCurrentActivity();

        // With no current Activity or a null orientation, nothing changes and the callback is not
        // invoked, so the JavaScript side gets no reply.
        if (activity != null && orientation != null) {
            // This starting value is always replaced, because every branch of the switch, default
            // included, assigns a constant.
            int activityInfoOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR;
            switch (orientation) {
                case ORIENTATION_LANDSCAPE:
                    activityInfoOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
                case ORIENTATION_PORTRAIT:
                    activityInfoOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
                case ORIENTATION_AUTO_LANDSCAPE:
                    activityInfoOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
                    break;
                case ORIENTATION_AUTO_PORTRAIT:
                    activityInfoOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
                    break;
                case ORIENTATION_SENSOR:
                    activityInfoOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR;
                    break;
                // Any unrecognised string, for example an empty one, falls back to fixed portrait
                // rather than sensor.
                default:
                    activityInfoOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            }

            // A page implementing IReactPage receives the value through setReactOrientation
            // instead of having it requested on the Activity here.
            if (activity instanceof com.lc.lib.rn.react.IReactPage) {
                ((com.lc.lib.rn.react.IReactPage) activity).setReactOrientation(activityInfoOrientation);
            } else {
                activity.setRequestedOrientation(activityInfoOrientation);
            }
            if (callback != null) {
                // The callback arguments follow an error-first shape: a null error, then the
                // result string.
                callback.invoke(null, "success");
            }
        }
    }

}
