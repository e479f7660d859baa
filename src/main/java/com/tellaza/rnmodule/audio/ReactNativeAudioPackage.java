/*
 * Records microphone audio for React Native through one MediaRecorder held by the module.
 * prepareRecordingAtPath must run first and builds a prepared recorder, and startRecording starts
 * it. stopRecording stops and releases it, emits a recordingFinished event and leaves the module
 * needing a fresh prepare. pauseRecording and resumeRecording act only while recording. The
 * recorder, its path and the recording flag are shared by all these calls.
 */
package com.tellaza.rnmodule.audio;

import android.media.MediaRecorder;

import androidx.annotation.NonNull;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

/**
 * react-native-audio's AudioRecorderManager module on Android's MediaRecorder: record to a path
 * (AAC in MPEG-4), then stop, which sends recordingFinished.
 */
public class ReactNativeAudioPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Collections.singletonList(new AudioRecorderManager(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }

    public static class AudioRecorderManager extends ReactContextBaseJavaModule {
        /**
         * Null before the first successful prepare and after each stop; startRecording rejects
         * while it is null.
         */
        private MediaRecorder recorder;
        /**
         * The last prepared path. It survives stop, so pause and resume still resolve with it
         * after recording ends.
         */
        private String path;
        private boolean recording;

        AudioRecorderManager(ReactApplicationContext context) {
            super(context);
        }

        @NonNull
        @Override
        public String getName() {
            return "AudioRecorderManager";
        }

        @ReactMethod
        public void prepareRecordingAtPath(String recordingPath, ReadableMap settings, Promise promise) {
            MediaRecorder r = null;
            try {
                r = new MediaRecorder();
                // MediaRecorder needs the source set before the output format, and the format
                // before the encoder and the optional settings; prepare comes after the output
                // file.
                r.setAudioSource(MediaRecorder.AudioSource.MIC);
                r.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
                r.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
                // Each setting key is optional, and an absent key leaves MediaRecorder's default.
                // A non-integer value makes getInt throw, which ends in the rejection below.
                if (settings != null && settings.hasKey("SampleRate")) {
                    r.setAudioSamplingRate(settings.getInt("SampleRate"));
                }
                if (settings != null && settings.hasKey("Channels")) {
                    r.setAudioChannels(settings.getInt("Channels"));
                }
                if (settings != null && settings.hasKey("AudioEncodingBitRate")) {
                    r.setAudioEncodingBitRate(settings.getInt("AudioEncodingBitRate"));
                }
                r.setOutputFile(recordingPath);
                r.prepare();
                // The old recorder is released only after the new one has prepared, so a failed
                // prepare leaves the earlier prepared recorder and path in place.
                if (recorder != null) {
                    recorder.release();
                }
                recording = false;
                recorder = r;
                path = recordingPath;
                promise.resolve(recordingPath);
            } catch (Exception e) {
                // Releases the half-built recorder so a failed prepare does not keep its native
                // resources.
                if (r != null) {
                    r.release();
                }
                promise.reject("COULDNT_PREPARE_RECORDING_AT_PATH", e.getMessage());
            }
        }

        @ReactMethod
        public void startRecording(Promise promise) {
            if (recorder == null) {
                promise.reject("RECORDING_NOT_PREPARED", "Please call prepareRecordingAtPath before starting recording");
                return;
            }
            if (recording) {
                promise.reject("INVALID_STATE", "Please call stopRecording before starting recording");
                return;
            }
            recorder.start();
            recording = true;
            promise.resolve(path);
        }

        @ReactMethod
        public void stopRecording(Promise promise) {
            if (!recording) {
                promise.reject("INVALID_STATE", "Please call startRecording before stopping recording");
                return;
            }
            boolean ok = true;
            try {
                // MediaRecorder.stop throws a RuntimeException when no valid audio was captured,
                // for example when stop follows start at once. That case is reported as status
                // ERROR instead of failing the promise.
                recorder.stop();
            } catch (RuntimeException e) {
                ok = false;
            }
            // Released and cleared whether or not stop succeeded, so recording again needs
            // prepareRecordingAtPath first.
            recorder.release();
            recorder = null;
            recording = false;
            WritableMap result = Arguments.createMap();
            result.putString("status", ok ? "OK" : "ERROR");
            result.putString("audioFileURL", "file://" + path);
            getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("recordingFinished", result);
            promise.resolve(path);
        }

        @ReactMethod
        public void pauseRecording(Promise promise) {
            if (recording) {
                recorder.pause();
            }
            promise.resolve(path);
        }

        @ReactMethod
        public void resumeRecording(Promise promise) {
            if (recording) {
                recorder.resume();
            }
            promise.resolve(path);
        }
    }
}
