package com.lc.lib.rn;

import com.tellaza.imouinstaller.ScreenJobs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReactApplicationContext;
import com.lc.lib.rn.react.DHBridgeNative;
import com.lc.lib.rn.react.util.RNActivityHelper;
import com.lc.react.async.storage.AsyncStorageModule;
import com.lc.btl.lf.helper.PreferencesHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePalApplication;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;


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
}
