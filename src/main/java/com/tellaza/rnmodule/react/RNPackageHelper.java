/*
 * Builds the fixed list of React Native packages that a React instance loads, so that the JS side
 * can reach their native modules and view managers. Callers get a new list on each call, and no
 * state is kept between calls.
 */
package com.tellaza.rnmodule.react;

import com.BV.LinearGradient.LinearGradientPackage;
import com.brentvatne.react.ReactVideoPackage;
import com.cmcewen.blurview.BlurViewPackage;
import com.facebook.react.ReactPackage;
import com.facebook.react.shell.MainReactPackage;
import com.horcrux.svg.SvgPackage;
import com.tellaza.rnmodule.RNSound.RNSoundPackage;
import com.tellaza.rnmodule.analytics.RNSensorsAnalyticsPackage;
import com.tellaza.rnmodule.audio.ReactNativeAudioPackage;
import com.tellaza.rnmodule.fastimage.FastImageViewPackage;
import com.tellaza.rnmodule.geolocation.GeolocationPackage;
import com.tellaza.rnmodule.lottie.LottiePackage;
import com.tellaza.rnmodule.map.MapsPackage;
import com.tellaza.rnmodule.takephoto.LCCameraPreviewPackage;
import com.lc.lib.rn.react.NativePackage;
import com.lc.react.async.storage.LCAsyncStoragePackage;
import com.reactnative.ivpusic.imagepicker.PickerPackage;
import com.reactnativecommunity.art.ARTPackage;
import com.reactnativecommunity.asyncstorage.AsyncStoragePackage;
import com.reactnativecommunity.cameraroll.CameraRollPackage;
import com.reactnativecommunity.netinfo.NetInfoPackage;
import com.reactnativecommunity.viewpager.RNCViewPagerPackage;
import com.reactnativecommunity.webview.RNCWebViewPackage;
import com.rnfs.RNFSPackage;
import com.shopify.reactnativeperformance.ReactNativePerformancePackage;
import com.swmansion.gesturehandler.react.RNGestureHandlerPackage;
import com.swmansion.reanimated.ReanimatedPackage;
import com.swmansion.rnscreens.RNScreensPackage;
import com.th3rdwave.safeareacontext.SafeAreaContextPackage;
import com.zyu.ReactNativeWheelPickerPackage;

import fr.greweb.reactnativeviewshot.RNViewShotPackage;

import java.util.ArrayList;
import java.util.List;

import me.hauvo.thumbnail.RNThumbnailPackage;

import org.reactnative.maskedview.RNCMaskedViewPackage;

public class RNPackageHelper {

    /**
     * Creates a new instance of every package on each call and adds them in a fixed order,
     * starting with MainReactPackage as the core package. Callers may freely change the returned
     * ArrayList. HomeRnFragment copies it once more before handing it on, so changes made there do
     * not reach other callers.
     */
    public static List<ReactPackage> getReactPackages() {
        List<ReactPackage> packages = new ArrayList<>();
        packages.add(new MainReactPackage());
        packages.add(new RNGestureHandlerPackage());
        packages.add(new SafeAreaContextPackage());
        packages.add(new ReanimatedPackage());
        packages.add(new RNCMaskedViewPackage());
        packages.add(new NativePackage());
        packages.add(new RNScreensPackage());
        packages.add(new RNCViewPagerPackage());
        packages.add(new ReactVideoPackage());
        packages.add(new BlurViewPackage());
        packages.add(new RNThumbnailPackage());
        packages.add(new PickerPackage());
        packages.add(new AsyncStoragePackage());
        packages.add(new LinearGradientPackage());
        packages.add(new RNCWebViewPackage());
        packages.add(new RNFSPackage());
        packages.add(new RNViewShotPackage());
        packages.add(new CameraRollPackage());
        packages.add(new SvgPackage());
        packages.add(new NetInfoPackage());
        packages.add(new ReactNativeWheelPickerPackage());
        packages.add(new ARTPackage());
        packages.add(new FastImageViewPackage());
        packages.add(new LottiePackage());
        packages.add(new RNSoundPackage());
        packages.add(new ReactNativeAudioPackage());
        packages.add(new RNSensorsAnalyticsPackage());
        packages.add(new LCCameraPreviewPackage());
        packages.add(new ReactNativePerformancePackage());
        packages.add(new MapsPackage());
        packages.add(new GeolocationPackage());
        packages.add(new LCAsyncStoragePackage());
        // The list always holds 32 entries. Adding a package means an import plus one add call
        // here; a module that is left out is not visible to JS.
        return packages;
    }
}
