/*
 * Gives React Native one-shot and continuous device positions from Android's LocationManager. Both
 * paths pick a provider with provider(), turn fixes into the JS position shape with position() and
 * report failures as code-and-message maps from error(). getCurrentPosition answers through
 * callbacks, using the last known fix or a single update bounded by an optional timeout.
 * startObserving replaces any running watcher and emits geolocationDidChange events until
 * stopObserving removes it.
 */
package com.tellaza.rnmodule.geolocation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

/**
 * @react-native-community/geolocation's RNCGeolocation module on Android's LocationManager.
 */
public class GeolocationPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Collections.singletonList(new GeolocationModule(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }

    @SuppressLint("MissingPermission")
    public static class GeolocationModule extends ReactContextBaseJavaModule {
        /**
         * The listener of the current observation, or null when none runs; startObserving and
         * stopObserving keep at most one registered.
         */
        private LocationListener watcher;

        GeolocationModule(ReactApplicationContext context) {
            super(context);
        }

        @NonNull
        @Override
        public String getName() {
            return "RNCGeolocation";
        }

        private LocationManager manager() {
            return (LocationManager) getReactApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        }

        /**
         * High accuracy prefers GPS when it is enabled. Otherwise network wins, with GPS as the
         * last resort and null when neither is on. For example, enableHighAccuracy false with
         * network off and GPS on returns GPS.
         */
        private static String provider(LocationManager lm, ReadableMap options) {
            boolean high = options != null && options.hasKey("enableHighAccuracy") && options.getBoolean("enableHighAccuracy");
            if (high && lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                return LocationManager.GPS_PROVIDER;
            }
            if (lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                return LocationManager.NETWORK_PROVIDER;
            }
            return lm.isProviderEnabled(LocationManager.GPS_PROVIDER) ? LocationManager.GPS_PROVIDER : null;
        }

        static WritableMap position(Location location) {
            WritableMap coords = Arguments.createMap();
            coords.putDouble("latitude", location.getLatitude());
            coords.putDouble("longitude", location.getLongitude());
            coords.putDouble("altitude", location.getAltitude());
            coords.putDouble("accuracy", location.getAccuracy());
            coords.putDouble("heading", location.getBearing());
            coords.putDouble("speed", location.getSpeed());
            WritableMap map = Arguments.createMap();
            map.putMap("coords", coords);
            // getTime is milliseconds since the epoch, sent as a double.
            map.putDouble("timestamp", location.getTime());
            return map;
        }

        /**
         * Codes follow the W3C geolocation numbering used here: 1 is permission denied, 2 is
         * position unavailable and 3 is timeout.
         */
        static WritableMap error(int code, String message) {
            WritableMap map = Arguments.createMap();
            map.putInt("code", code);
            map.putString("message", message);
            return map;
        }

        @ReactMethod
        public void getCurrentPosition(ReadableMap options, Callback success, Callback error) {
            LocationManager lm = manager();
            String provider = lm == null ? null : provider(lm, options);
            if (provider == null) {
                error.invoke(error(2, "No location provider available."));
                return;
            }
            try {
                // A cached fix answers at once, whatever its age, without asking the provider for
                // a new one.
                Location last = lm.getLastKnownLocation(provider);
                if (last != null) {
                    success.invoke(position(last));
                    return;
                }
                final Handler handler = new Handler(Looper.getMainLooper());
                // A one-element array lets the listener cancel the timeout and the timeout remove
                // the listener, though each is created after the other refers to it.
                final Runnable[] timeout = new Runnable[1];
                LocationListener listener = new LocationListener() {
                    @Override
                    public void onLocationChanged(@NonNull Location location) {
                        // Removing the pending timeout keeps error from firing after success.
                        handler.removeCallbacks(timeout[0]);
                        success.invoke(position(location));
                    }

                    @Override
                    public void onStatusChanged(String provider, int status, Bundle extras) {
                    }
                };
                timeout[0] = () -> {
                    // Dropping the listener keeps a late fix from invoking success after the
                    // timeout error.
                    lm.removeUpdates(listener);
                    error.invoke(error(3, "Location request timed out."));
                };
                lm.requestSingleUpdate(provider, listener, Looper.getMainLooper());
                if (options != null && options.hasKey("timeout") && options.getType("timeout") == ReadableType.Number) {
                    double ms = options.getDouble("timeout");
                    // A missing, non-numeric or negative timeout, or one of Integer.MAX_VALUE ms
                    // or more, sets no timer, so the request waits for a fix indefinitely.
                    if (ms >= 0 && ms < Integer.MAX_VALUE) {
                        handler.postDelayed(timeout[0], (long) ms);
                    }
                }
            } catch (SecurityException e) {
                // Thrown by the location calls when the app lacks location permission.
                error.invoke(error(1, "Location permission was not granted."));
            }
        }

        @ReactMethod
        public void startObserving(ReadableMap options) {
            LocationManager lm = manager();
            String provider = lm == null ? null : provider(lm, options);
            if (provider == null) {
                emit("geolocationError", error(2, "No location provider available."));
                return;
            }
            // A second startObserving replaces the earlier watcher rather than adding one.
            stopObserving();
            watcher = location -> emit("geolocationDidChange", position(location));
            try {
                // Updates come at most every 1000 ms and only after 100 m of movement, delivered
                // on the main looper.
                lm.requestLocationUpdates(provider, 1000, 100, watcher, Looper.getMainLooper());
            } catch (SecurityException e) {
                // Cleared so stopObserving does not try to remove a listener that was never
                // registered.
                watcher = null;
                emit("geolocationError", error(1, "Location permission was not granted."));
            }
        }

        @ReactMethod
        public void stopObserving() {
            if (watcher != null) {
                manager().removeUpdates(watcher);
                watcher = null;
            }
        }

        private void emit(String event, WritableMap data) {
            getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(event, data);
        }
    }
}
