/*
 * Shows and preloads images for React Native through Glide. Both the FastImageView view manager
 * and the preload module turn a JS source map into a Glide model with model(), so headers and the
 * null rules are the same for both. The module also clears Glide's memory and disk caches. The two
 * share one name but register in separate registries, one for views and one for native modules.
 */
package com.tellaza.rnmodule.fastimage;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;
import com.facebook.react.uimanager.annotations.ReactProp;

import java.util.Collections;
import java.util.List;

/**
 * react-native-fast-image's FastImageView and its preload module, on the served Glide.
 */
public class FastImageViewPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Collections.singletonList(new FastImageViewModule(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.singletonList(new FastImageViewManager());
    }

    static Object model(ReadableMap source) {
        if (source == null || !source.hasKey("uri") || source.isNull("uri")) {
            return null;
        }
        String uri = source.getString("uri");
        // The http prefix also matches https, and headers are attached only to network addresses.
        if (uri == null || !uri.startsWith("http") || !source.hasKey("headers") || source.isNull("headers")) {
            return uri;
        }
        ReadableMap headers = source.getMap("headers");
        LazyHeaders.Builder builder = new LazyHeaders.Builder();
        ReadableMapKeySetIterator it = headers.keySetIterator();
        while (it.hasNextKey()) {
            String key = it.nextKey();
            builder.addHeader(key, headers.getString(key));
        }
        return new GlideUrl(uri, builder.build());
    }

    public static class FastImageViewManager extends SimpleViewManager<ImageView> {
        @NonNull
        @Override
        public String getName() {
            return "FastImageView";
        }

        @NonNull
        @Override
        protected ImageView createViewInstance(@NonNull ThemedReactContext context) {
            return new ImageView(context);
        }

        @ReactProp(name = "source")
        public void setSource(ImageView view, ReadableMap source) {
            Object model = model(source);
            // Clearing cancels any pending load into this view and removes the old picture, so a
            // source set to null shows nothing.
            if (model == null) {
                Glide.with(view).clear(view);
                view.setImageDrawable(null);
            } else {
                Glide.with(view).load(model).into(view);
            }
        }

        @ReactProp(name = "resizeMode")
        public void setResizeMode(ImageView view, String mode) {
            // contain, stretch and center map to their scale types; cover, null and any other
            // value fall back to CENTER_CROP.
            view.setScaleType("contain".equals(mode) ? ImageView.ScaleType.FIT_CENTER
                : "stretch".equals(mode) ? ImageView.ScaleType.FIT_XY
                : "center".equals(mode) ? ImageView.ScaleType.CENTER_INSIDE : ImageView.ScaleType.CENTER_CROP);
        }
    }

    public static class FastImageViewModule extends ReactContextBaseJavaModule {
        FastImageViewModule(ReactApplicationContext context) {
            super(context);
        }

        @NonNull
        @Override
        public String getName() {
            return "FastImageView";
        }

        @ReactMethod
        public void preload(ReadableArray sources) {
            // Entries without a usable uri give a null model and are skipped.
            for (int i = 0; i < sources.size(); i++) {
                Object model = model(sources.getMap(i));
                if (model != null) {
                    Glide.with(getReactApplicationContext()).load(model).preload();
                }
            }
        }

        @ReactMethod
        public void clearMemoryCache() {
            // Glide requires clearMemory on the main thread, hence the post to the UI thread.
            UiThreadUtil.runOnUiThread(() -> Glide.get(getReactApplicationContext()).clearMemory());
        }

        @ReactMethod
        public void clearDiskCache() {
            // Glide requires clearDiskCache off the main thread, so it runs on a new thread and
            // this call returns before clearing ends.
            new Thread(() -> Glide.get(getReactApplicationContext()).clearDiskCache()).start();
        }
    }
}
