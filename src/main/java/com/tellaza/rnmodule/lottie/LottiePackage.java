/*
 * Exposes Lottie animations to React Native as a view named LottieAnimationView, with no native
 * module. Props load the animation from an asset name, a JSON string or a URL, and set progress,
 * speed, looping, autoplay and scaling. receiveCommand then plays, resets, pauses or resumes the
 * view on request from JS.
 */
package com.tellaza.rnmodule.lottie;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;
import com.facebook.react.uimanager.annotations.ReactProp;

import java.util.Collections;
import java.util.List;

/**
 * The Lottie animation view (lottie-react-native's LottieAnimationView) on the served Lottie library.
 */
public class LottiePackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.singletonList(new LottieViewManager());
    }

    public static class LottieViewManager extends SimpleViewManager<LottieAnimationView> {

        @NonNull
        @Override
        public String getName() {
            return "LottieAnimationView";
        }

        @NonNull
        @Override
        protected LottieAnimationView createViewInstance(@NonNull ThemedReactContext context) {
            LottieAnimationView view = new LottieAnimationView(context);
            // FIT_CENTER is also what resizeMode gives for contain or any unknown value, so a view
            // with no resizeMode prop matches this default.
            view.setScaleType(ImageView.ScaleType.FIT_CENTER);
            return view;
        }

        @ReactProp(name = "sourceName")
        public void setSourceName(LottieAnimationView view, String name) {
            if (name != null) {
                // A name without a dot gets .json added: loading becomes loading.json, while
                // data.zip stays as is. A null name leaves the current animation.
                view.setAnimation(name.contains(".") ? name : name + ".json");
            }
        }

        @ReactProp(name = "sourceJson")
        public void setSourceJson(LottieAnimationView view, String json) {
            if (json != null) {
                // The JSON's hash code is the cache key, so the same JSON text reuses one cached
                // composition.
                view.setAnimationFromJson(json, Integer.toString(json.hashCode()));
            }
        }

        @ReactProp(name = "sourceURL")
        public void setSourceUrl(LottieAnimationView view, String url) {
            if (url != null) {
                view.setAnimationFromUrl(url);
            }
        }

        @ReactProp(name = "imageAssetsFolder")
        public void setImageAssetsFolder(LottieAnimationView view, String folder) {
            view.setImageAssetsFolder(folder);
        }

        @ReactProp(name = "progress", defaultFloat = 0f)
        public void setProgress(LottieAnimationView view, float progress) {
            view.setProgress(progress);
        }

        @ReactProp(name = "speed", defaultDouble = 1.0)
        public void setSpeed(LottieAnimationView view, double speed) {
            view.setSpeed((float) speed);
        }

        @ReactProp(name = "loop", defaultBoolean = false)
        public void setLoop(LottieAnimationView view, boolean loop) {
            // LottieDrawable.INFINITE repeats forever, and a repeat count of 0 plays once.
            view.setRepeatCount(loop ? LottieDrawable.INFINITE : 0);
        }

        @ReactProp(name = "autoPlay", defaultBoolean = false)
        public void setAutoPlay(LottieAnimationView view, boolean autoPlay) {
            // Turning autoPlay off does not stop an animation that is already playing.
            if (autoPlay) {
                view.playAnimation();
            }
        }

        @ReactProp(name = "resizeMode")
        public void setResizeMode(LottieAnimationView view, String mode) {
            // cover and center map to their scale types; contain, null and anything else give
            // FIT_CENTER.
            view.setScaleType("cover".equals(mode) ? ImageView.ScaleType.CENTER_CROP
                : "center".equals(mode) ? ImageView.ScaleType.CENTER_INSIDE : ImageView.ScaleType.FIT_CENTER);
        }

        @Override
        public void receiveCommand(@NonNull LottieAnimationView view, String commandId, @Nullable ReadableArray args) {
            switch (commandId) {
                case "play":
                    // -1 marks a missing frame argument, and a range is applied only when both are
                    // given.
                    int start = args != null && args.size() > 0 ? args.getInt(0) : -1;
                    int end = args != null && args.size() > 1 ? args.getInt(1) : -1;
                    if (start != -1 && end != -1) {
                        // Frames are ordered, so play(60, 10) plays frames 10 through 60. The
                        // range stays on the view for later plays.
                        view.setMinAndMaxFrame(Math.min(start, end), Math.max(start, end));
                    }
                    view.playAnimation();
                    break;
                case "reset":
                    view.cancelAnimation();
                    // Cancelling alone leaves the current frame showing, and setting progress 0
                    // returns to the first frame.
                    view.setProgress(0f);
                    break;
                case "pause":
                    view.pauseAnimation();
                    break;
                case "resume":
                    view.resumeAnimation();
                    break;
                // Unknown commands are ignored.
                default:
                    break;
            }
        }
    }
}
