package com.tellaza.rnmodule.react;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.soloader.SoLoader;
import com.google.gson.JsonObject;
import com.lc.base.router.RoutingTest;
import com.lc.lib.http.ssl.LCX509TrustManager;
import com.lc.lib.rn.dispatch.init.RectNativeInit;
import com.lc.lib.rn.react.DHBridgeNative;
import com.lc.lib.rn.react.util.RNActivityHelper;
import com.tellaza.rnmodule.init.LCRNInit;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import standin.StandInServer;

/**
 * The JS asks native to sync a bundle (rn/syncBundleJs through the bridge); the app, started from
 * its manifest, fetches the bundle list (getRnInfo) from the stand-in server, downloads the zip,
 * checks its hash, unpacks and caches it where the home tab finds it; a newer version is then
 * patched from the cached one with the bsdiff patch the list offers.
 */
@RunWith(RobolectricTestRunner.class)
public class RnBundleDownloadTest {
    private static final String OLD = "var bundle = 'version 1'; render(home);\n";
    private static final String NEW = "var bundle = 'version 2'; render(home, settings);\n";
    /** bsdiff's patch from OLD to NEW. */
    private static final String PATCH = "QlNESUZGNDArAAAAAAAAADIAAAAAAAAAMgAAAAAAAABCWmg5MUFZJlNZZMevvgAABdAASBgAQCAAIYaBmgxWybi7kinChIMmPX3wQlpoOTFBWSZTWfSKQHQAAADhAWgQEAAAIAIAIAAho02kIYDRrAat8XckU4UJD0ikB0BCWmg5MUFZJlNZd29ZvAAAAdmAABAAIAAIAqEMACAAMQZMQQNDaltJgWeLuSKcKEg7t6zeAA==";

    private static StandInServer server;
    private Activity page;
    private DHBridgeNative bridge;

    @BeforeClass
    public static void startServer() {
        server = StandInServer.shared();
        // SoLoader's test mode stands for the device's native library folder, which the RN inits load from.
        SoLoader.setInTestMode();
    }

    @Before
    public void openAnRnPage() {
        server.reset();
        LCX509TrustManager.addCert(server.caFile());
        RoutingTest.joinRouteTables(RuntimeEnvironment.getApplication());
        // The app's inits run once a process (InitManager keeps them): after an earlier class's
        // Application ran RectNativeInit, downloads would go to that Application's files and preferences.
        new RectNativeInit().doInit(RuntimeEnvironment.getApplication());
        // As the splash screen does once the user has agreed: the split-bundle engines and patching.
        LCRNInit.initUnpack(RuntimeEnvironment.getApplication());
        page = Robolectric.buildActivity(Activity.class).setup().get();
        RNActivityHelper.create(page);
        bridge = new DHBridgeNative(new ReactApplicationContext(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void bundleIsDownloadedCheckedCachedThenPatched() throws Exception {
        JsonObject v1 = server.addRnBundle("home", "1.0.0", zip(OLD));
        assertEquals(OLD, syncHome(v1.get("sign").getAsString()));

        byte[] patch = Base64.getDecoder().decode(PATCH);
        JsonObject v2 = server.addRnBundle("home", "1.0.1", zip("not the bundle the patch makes"));
        v2.addProperty("originHash", sha256(NEW.getBytes(StandardCharsets.UTF_8)));
        JsonObject patchInfo = new JsonObject();
        patchInfo.addProperty("patchFile", server.putFile("rn/home.patch", patch));
        patchInfo.addProperty("hash", sha256(patch));
        JsonObject patchMap = new JsonObject();
        patchMap.add(v1.get("sign").getAsString(), patchInfo);
        v2.add("patchMap", patchMap);
        assertEquals(NEW, syncHome(v2.get("sign").getAsString()));
    }

    /** Asks for the home bundle as the JS does and returns the bundle the home tab then runs. */
    private String syncHome(String hash) throws Exception {
        String[] answer = new String[1];
        bridge.postNative("lcd://rn/syncBundleJs?bundleJsId=home",
                new PromiseImpl(args -> answer[0] = (String) args[0], args -> answer[0] = "rejected"));
        assertTrue(answer[0], answer[0].contains("\"code\":100"));

        File cached = new File(RuntimeEnvironment.getApplication().getFilesDir(), "bundle/" + hash + "/main.jsbundle");
        for (int i = 0; i < 600 && !cached.getPath().equals(BundlePackageHelper.getBundlePathFromModuleKey("home", page)); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(cached.getPath(), BundlePackageHelper.getBundlePathFromModuleKey("home", page));
        return new String(Files.readAllBytes(cached.toPath()), StandardCharsets.UTF_8);
    }

    private static byte[] zip(String bundle) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("main.jsbundle"));
            zip.write(bundle.getBytes(StandardCharsets.UTF_8));
        }
        return out.toByteArray();
    }

    private static String sha256(byte[] bytes) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(bytes)) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
