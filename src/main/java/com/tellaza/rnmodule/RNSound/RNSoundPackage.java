/*
 * Provides a React Native module named RNSound that plays sounds through Android's MediaPlayer.
 * prepare creates a player and stores it under the caller's numeric key. The name is first looked
 * up as a raw resource, and otherwise used as a URI or a path. The other methods find the player
 * by that key and skip their work, or report failure, when none is stored. The players map is the
 * shared state, and a player stays in it until release removes and frees it.
 */
package com.tellaza.rnmodule.RNSound;

import android.media.MediaPlayer;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * react-native-sound's RNSound module on Android's MediaPlayer: a sound is prepared from a file,
 * an address or a raw resource under a key, then played, paused, stopped and released.
 */
public class RNSoundPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Collections.singletonList(new RNSoundModule(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }

    public static class RNSoundModule extends ReactContextBaseJavaModule {
        private final Map<Double, MediaPlayer> players = new HashMap<>();

        RNSoundModule(ReactApplicationContext context) {
            super(context);
        }

        @NonNull
        @Override
        public String getName() {
            return "RNSound";
        }

        private static WritableMap error(int code, String message) {
            WritableMap e = Arguments.createMap();
            e.putInt("code", code);
            e.putString("message", message);
            return e;
        }

        @ReactMethod
        public void prepare(String fileName, Double key, ReadableMap options, Callback callback) {
            MediaPlayer player = null;
            // getIdentifier returns 0 when no raw resource has this name. For example, beep
            // matches res/raw/beep, while a path or url gives 0 and goes to setDataSource.
            int res = getReactApplicationContext().getResources().getIdentifier(fileName, "raw", getReactApplicationContext().getPackageName());
            try {
                if (res != 0) {
                    // MediaPlayer.create already prepares the player and returns null on failure,
                    // which the null check after the try reports as resource not found.
                    player = MediaPlayer.create(getReactApplicationContext(), res);
                } else {
                    player = new MediaPlayer();
                    // Names beginning with http, content: or file: are parsed as a Uri; anything
                    // else is taken as a file path.
                    if (fileName.startsWith("http") || fileName.startsWith("content:") || fileName.startsWith("file:")) {
                        player.setDataSource(getReactApplicationContext(), Uri.parse(fileName));
                    } else {
                        player.setDataSource(fileName);
                    }
                    // prepare is synchronous, so for a remote url the call blocks until enough
                    // data is loaded.
                    player.prepare();
                }
            } catch (Exception e) {
                // A player created before the failure is freed here, so only prepared players
                // enter the map.
                if (player != null) {
                    player.release();
                }
                callback.invoke(error(-1, e.getMessage()));
                return;
            }
            if (player == null) {
                callback.invoke(error(-1, "resource not found"));
                return;
            }
            players.put(key, player);
            WritableMap props = Arguments.createMap();
            // getDuration is in milliseconds: 2500 ms is reported as a duration of 2.5 seconds,
            // with null as the error argument.
            props.putDouble("duration", player.getDuration() * .001);
            callback.invoke(null, props);
        }

        @ReactMethod
        public void play(Double key, Callback callback) {
            MediaPlayer player = players.get(key);
            if (player == null) {
                callback.invoke(false);
                return;
            }
            player.setOnCompletionListener(mp -> {
                // A looping player never reaches its end, so true is sent only when a non-looping
                // sound finishes.
                if (!mp.isLooping()) {
                    callback.invoke(true);
                }
            });
            player.setOnErrorListener((mp, what, extra) -> {
                callback.invoke(false);
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener.
                return true;
            });
            player.start();
        }

        @ReactMethod
        public void pause(Double key, Callback callback) {
            MediaPlayer player = players.get(key);
            // A player that is not playing is not paused, and the callback is optional here.
            if (player != null && player.isPlaying()) {
                player.pause();
            }
            if (callback != null) {
                callback.invoke();
            }
        }

        @ReactMethod
        public void stop(Double key, Callback callback) {
            MediaPlayer player = players.get(key);
            if (player != null) {
                if (player.isPlaying()) {
                    player.pause();
                }
                // Rewinding instead of releasing keeps the player prepared, so a later play starts
                // again from the beginning.
                player.seekTo(0);
            }
            callback.invoke();
        }

        @ReactMethod
        public void release(Double key) {
            MediaPlayer player = players.remove(key);
            if (player != null) {
                player.release();
            }
        }

        @ReactMethod
        public void setVolume(Double key, Float left, Float right) {
            MediaPlayer player = players.get(key);
            if (player != null) {
                player.setVolume(left, right);
            }
        }

        @ReactMethod
        public void setLooping(Double key, Boolean looping) {
            MediaPlayer player = players.get(key);
            if (player != null) {
                player.setLooping(looping);
            }
        }

        @ReactMethod
        public void setCurrentTime(Double key, Float seconds) {
            MediaPlayer player = players.get(key);
            if (player != null) {
                // Seconds become rounded milliseconds; for example, 1.5 becomes 1500.
                player.seekTo(Math.round(seconds * 1000));
            }
        }

        @ReactMethod
        public void getCurrentTime(Double key, Callback callback) {
            MediaPlayer player = players.get(key);
            if (player == null) {
                // -1 with false means the key is unknown. Otherwise the position is converted from
                // milliseconds to seconds and sent with the playing state.
                callback.invoke(-1, false);
                return;
            }
            callback.invoke(player.getCurrentPosition() * .001, player.isPlaying());
        }

        @ReactMethod
        public void enable(Boolean enabled) {
        }
    }
}
