package com.lc.lib.rn;

import com.tellaza.imouinstaller.ScreenJobs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.lc.lib.rn.react.DHBridgeNative;
import com.lc.lib.rn.react.util.RNActivityHelper;
import com.lc.react.async.storage.AsyncStorageModule;
import com.lc.btl.lf.helper.PreferencesHelper;
import com.lc.lib.dispatch.bean.ActionResult;
import com.tellaza.rnmodule.protocol.CaptureResultListener;
import com.tellaza.rnmodule.protocol.CompressCallback;
import com.tellaza.rnmodule.protocol.GetCameraExecute;
import com.tellaza.rnmodule.geolocation.GeolocationPackage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePalApplication;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.time.Duration;


/**
 * The JS calls native through the bridge module's postNative with a protocol URL; the RN part's
 * handlers, registered from Lf$$Container$$Protocol$$librn at start, answer through the promise.
 * They take the context (LitePalApplication, ContextHelper) and preferences the app's start sets up.
 * The JS keeps its data through the storage module (LCRCTStorage) in those preferences.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LitePalApplication.class)
public class BridgeProtocolTest {

    private DHBridgeNative bridge;

    @Before
    public void registerAtStart() {
        ScreenJobs.start();
        bridge = new DHBridgeNative(new ReactApplicationContext(RuntimeEnvironment.getApplication()));
    }

    private String post(String url) {
        String[] answer = new String[1];
        bridge.postNative(url, new PromiseImpl(args -> answer[0] = (String) args[0], args -> answer[0] = "rejected"));
        return answer[0];
    }

    @Test
    public void containerVisibilityIsAnsweredThroughTheBridge() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        RNActivityHelper.create(page);
        String answer = post("lcd://common/isVisibleContainer?containerKey=" + page.hashCode());
        assertTrue(answer, answer.contains("\"code\":100") && answer.contains("true"));
    }

    /** The app's details for the JS; this device has no Google Play services. */
    @Test
    public void applicationInfoIsAnsweredThroughTheBridge() {
        RNActivityHelper.create(Robolectric.buildActivity(Activity.class).setup().get());
        String answer = post("lcd://common/getApplicationInfo");
        assertTrue(answer, answer.contains("\"code\":100") && answer.contains("\"isSupportGooglePlayService\":\"false\""));
    }

    @Test
    public void badArgumentsAndUnknownUrlsAnswerWithFailures() {
        String badKey = post("lcd://common/isVisibleContainer?containerKey=abc");
        assertTrue(badKey, badKey.contains("\"success\":false"));
        String unknown = post("lcd://common/noSuchMethod?x=1");
        assertTrue(unknown, unknown.contains("-998"));
    }

    /** A taken photo that the compressor fails on: the JS waiting on getCamera gets the upload failure. */
    @Test
    public void cameraPhotoThatFailsToCompressAnswersWithAFailure() {
        GetCameraExecute camera = new GetCameraExecute();
        Object[] answer = new Object[1];
        camera.callBack = data -> answer[0] = data;

        new CompressCallback(new CaptureResultListener(camera, null, null)).onError(new IOException("not an image"));

        assertNotNull(answer[0]);
        assertEquals(200000, ((ActionResult<?>) answer[0]).getCode());
    }

    /** AsyncStorage.mergeItem from the JS: the stored JSON takes the new plain values. */
    @Test
    public void storedJsonIsMergedThroughTheStorageModule() {
        AsyncStorageModule storage = new AsyncStorageModule(new ReactApplicationContext(RuntimeEnvironment.getApplication()));
        Object[][] answers = new Object[2][];
        storage.multiSet("rn-merge", JavaOnlyArray.of(JavaOnlyArray.of("user", "{\"name\":\"Li\",\"age\":30}")), args -> answers[0] = args);
        ScreenJobs.until(() -> answers[0] != null);
        storage.multiMerge("rn-merge", JavaOnlyArray.of(JavaOnlyArray.of("user", "{\"age\":31}")), args -> answers[1] = args);
        ScreenJobs.until(() -> answers[1] != null);

        assertEquals(0, answers[1].length);
        JSONObject user = JSON.parseObject(PreferencesHelper.getInstance("rn-merge").getString("user"));
        assertEquals("Li", user.getString("name"));
        assertEquals(31, user.getIntValue("age"));
    }

    /** The dialer gets the whole number, its extension after the hash included; with no dialer the JS gets a failure. */
    @Test
    public void dialerGetsTheWholeNumberOrAFailure() {
        RNActivityHelper.create(Robolectric.buildActivity(Activity.class).setup().get());
        Application app = RuntimeEnvironment.getApplication();
        String answer = post("lcd://common/callTelephone?telephone=" + Uri.encode("4008001234#2"));
        assertTrue(answer, answer.contains("\"success\":true"));
        assertEquals("4008001234#2", shadowOf(app).getNextStartedActivity().getData().getSchemeSpecificPart());

        shadowOf(app).checkActivities(true);
        answer = post("lcd://common/callTelephone?telephone=4008001234");
        assertTrue(answer, answer.contains("-1001"));
    }

    /** A file link opens in the browser, which downloads it, and the JS is answered. */
    @Test
    public void downloadOpensTheBrowserAndAnswers() {
        RNActivityHelper.create(Robolectric.buildActivity(Activity.class).setup().get());
        String answer = post("lcd://common/downLoadFile?url=" + Uri.encode("https://example.com/guide.pdf"));
        assertTrue(answer, answer.contains("\"downloadDesc\":\"success\""));
        Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
    }

    /** RNCGeolocation.getCurrentPosition with a timeout and no fix yet: the JS gets the timeout error. */
    @Test
    public void positionRequestWithoutAFixEndsAtItsTimeout() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        GeolocationPackage.GeolocationModule geolocation = (GeolocationPackage.GeolocationModule)
                new GeolocationPackage().createNativeModules(new ReactApplicationContext(app)).get(0);
        Object[][] answer = new Object[1][];
        geolocation.getCurrentPosition(JavaOnlyMap.of("timeout", 1000.0), args -> answer[0] = args, args -> answer[0] = args);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertNotNull(answer[0]);
        assertEquals(3, ((ReadableMap) answer[0][0]).getInt("code"));
    }
}
