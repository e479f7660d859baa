/*
 * Drives the two scan screens end to end under Robolectric: each test logs in where needed, opens
 * a screen from the intent a route produces, feeds its camera preview one frame that holds a QR
 * code, and then checks the toast, dialog, next intent or last server request that follows. Each
 * test starts from up(), which resets the shared StandInServer, adds its CA file and describes a
 * back camera that the screens may open. show() waits on the main looper and hands over a frame
 * built by frame(), and toastFor() wraps show() to return the toast it causes. open() checks that
 * a route's intent names the expected screen before building it.
 */
package com.tellaza.scanmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.tellaza.imouinstaller.ScreenJobs.until;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.widget.TextView;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.soloader.SoLoader;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lc.lib.http.ssl.LCX509TrustManager;
import com.lc.lib.rn.dispatch.init.RectNativeInit;
import com.lc.lib.rn.react.IReactPage;
import com.lc.lib.rn.react.RNManagerHelper;
import com.mm.android.dhqrscanner.DHScannerView;
import com.tellaza.base.preference.PreferencesUtil;
import com.tellaza.common.utils.HttpRequestUtils;
import com.tellaza.imouinstaller.ScreenJobs;
import com.tellaza.scanmodule.firstlevel.ScanBossCodeActivity;
import com.tellaza.usermodule.activity.RegistrationSecondActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import standin.StandInServer;

/**
 * The two scan screens, opened as the RN "common/startScan" handler and the second registration
 * page open them, in the app as it starts, against the stand-in server. The camera shows each code
 * as a frame drawn from a picture of it.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanScreensTest {
    /**
     * Shared by every test in the class and created once in startServer; up() resets it before
     * each test so that customers, bindings and recorded requests from one test do not reach the
     * next.
     */
    private static StandInServer server;
    private Application app;

    /** Before LcdApplication starts, so that its HTTP init takes the stand-in server as host. */
    @BeforeClass
    public static void startServer() {
        server = StandInServer.shared();
    }

    @Before
    public void up() {
        server.reset();
        // Adds the server's CA file to LCX509TrustManager so that the app's HTTPS calls to it
        // complete.
        LCX509TrustManager.addCert(server.caFile());
        app = ScreenJobs.start();
        // Registers camera 0 as back facing with orientation 90, and grants CAMERA, so that a scan
        // screen can open a camera without a permission prompt.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        ShadowCamera.addCameraInfo(0, back);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
    }

    /** As the login does: the session that signs the calls, and the installer's country. */
    private void logIn() {
        // The server answers the login with a sessionId and userKey, and these are handed to
        // HttpRequestUtils so that later scan calls are signed as this installer.
        JsonObject session = server.login("installer@example.com");
        HttpRequestUtils.INSTANCE.setSessionAndUserInfo(session.get("sessionId").getAsString(),
                session.get("userKey").getAsString(), "Install3r");
        PreferencesUtil.getInstance().putCodeString("countryCode", "BR");
    }

    /** Shows the code to the screen's camera once it asks for a frame. */
    private static void show(Activity screen, String code) throws Exception {
        // Runs 600 ms of posted main-looper work first, so that the frame arrives only after the
        // screen has had time to set up its camera.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        DHScannerView view = screen.findViewById(R.id.scan_view);
        // The frame is built at the camera's own preview size, so its byte count matches what the
        // preview callback expects.
        Camera.Size size = view.camera.getParameters().getPreviewSize();
        shadowOf(view.camera).invokePreviewCallback(frame(code, size.width, size.height));
    }

    /**
     * The camera's NV21 frame of a picture of the code (drawn by zxing and saved as a PNG file) in
     * the middle of a white field.
     */
    private static byte[] frame(String code, int width, int height) throws Exception {
        // zxing renders the code as a 300 by 300 module grid, and each true cell is painted black
        // and each false cell white on a gray image.
        BitMatrix matrix = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, 300, 300);
        BufferedImage drawn = new BufferedImage(300, 300, BufferedImage.TYPE_BYTE_GRAY);
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 300; x++) {
                drawn.setRGB(x, y, matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
            }
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "code.png");
        ImageIO.write(drawn, "png", file);
        BufferedImage picture = ImageIO.read(file);
        // NV21 holds a full luma plane of width*height bytes followed by interleaved chroma at
        // half resolution, width*height/2 bytes; for 640x480 that is 307200 + 153600 = 460800
        // bytes.
        byte[] nv21 = new byte[width * height * 3 / 2];
        // Luma 255 and chroma 128 make every pixel outside the code white with no color.
        Arrays.fill(nv21, 0, width * height, (byte) 255);
        Arrays.fill(nv21, width * height, nv21.length, (byte) 128);
        // Centers the 300 by 300 picture: at 640x480, left = (640-300)/2 = 170 and top =
        // (480-300)/2 = 90; a preview narrower or shorter than 300 gives a negative offset, and
        // the writes below then go out of range.
        int left = (width - picture.getWidth()) / 2, top = (height - picture.getHeight()) / 2;
        for (int y = 0; y < picture.getHeight(); y++) {
            for (int x = 0; x < picture.getWidth(); x++) {
                // Only luma is written; on the gray image the low byte of getRGB is the gray
                // level, 0 for black and 255 for white.
                nv21[(top + y) * width + left + x] = (byte) (picture.getRGB(x, y) & 0xFF);
            }
        }
        return nv21;
    }

    /** Shows the code and returns the toast it brings. */
    private static String toastFor(Activity screen, String code) throws Exception {
        // Clearing earlier toasts makes the text awaited below the one this code caused, not one
        // left by a previous scan in the same test.
        ShadowToast.reset();
        show(screen, code);
        return until(ShadowToast::getTextOfLatestToast);
    }

    private static Activity open(Class<? extends Activity> screen, Intent started) {
        // Fails with both class names when the route's intent points at another screen, before any
        // activity is built from it.
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(screen, started).setup().get();
    }

    private static void finished(Activity screen) {
        until(screen::isFinishing);
    }

    @Test
    public void aCustomerCodeFromTheRnPageBindsTheInstallerToThatCustomer() throws Exception {
        logIn();
        Activity screen = open(ScanBossCodeActivity.class, ScreenJobs.call("lcd://common/startScan?from=bindAgents"));

        // A URL, a JSON code naming an unknown customer, and a known customer take three different
        // paths: the app's own invalid-code text, the server's message, and a confirmation dialog.
        assertEquals(app.getString(R.string.scan_invalid_qr_code), toastFor(screen, "https://example.invalid/x"));
        assertEquals("Customer not found", toastFor(screen, "{\"customerCode\":\"C9999\"}"));

        // Cleared so that the dialog awaited next is the one this scan opens.
        ShadowDialog.reset();
        show(screen, "{\"customerCode\":\"C1001\"}");
        Dialog link = until(ShadowDialog::getLatestDialog);
        assertTrue(((TextView) link.findViewById(R.id.tv_message)).getText().toString().contains("Acme Distribution"));
        ShadowToast.reset();
        // Confirming the link sends bindParent; the screen toasts, finishes, and the request
        // recorded by the server carries the scanned customer code.
        link.findViewById(R.id.btn_confirm).performClick();
        assertEquals(app.getString(R.string.mine_Linked), until(ShadowToast::getTextOfLatestToast));
        finished(screen);
        assertEquals("C1001", server.lastRequest("/partner/v2/user/user/installer/bindParent")
                .get("parentCustomerCode").getAsString());
    }

    /** The RN page that opened the scan hears of the binding as {"state":"scanResult","data":true}. */
    @Test
    public void aCustomerBoundFromTheRnPageIsToldToThatPage() throws Exception {
        logIn();
        List<Object[]> told = new ArrayList<>();
        Activity rnPage = Robolectric.buildActivity(Activity.class).setup().get();
        // The proxy answers only what the RN manager needs from a page: its bundle name, an
        // activity, an empty extras list, and false for every boolean method; all other calls
        // return null.
        IReactPage page = (IReactPage) Proxy.newProxyInstance(IReactPage.class.getClassLoader(), new Class<?>[]{IReactPage.class},
                (p, m, a) -> m.getName().equals("bundlePath") ? "scan-test.bundle" : m.getName().equals("getActivity") ? rnPage
                        : m.getName().equals("getExtrasPackage") ? new ArrayList<>() : m.getReturnType() == boolean.class ? false : null);
        // Test mode keeps SoLoader from loading native libraries, which a JVM test cannot do.
        SoLoader.setInTestMode();
        RectNativeInit.application = app;
        Field current = ReactInstanceManager.class.getDeclaredField("mCurrentReactContext");
        current.setAccessible(true);
        // Gives the manager for this page a current context whose every JS module is a proxy that
        // records each call's arguments in told, so the event the scan screen emits can be read
        // back as told.get(0).
        current.set(RNManagerHelper.getInstance().getManager(page), new ReactApplicationContext(app) {
            @Override
            public <T extends JavaScriptModule> T getJSModule(Class<T> module) {
                return module.cast(Proxy.newProxyInstance(module.getClassLoader(), new Class<?>[]{module}, (p, m, a) -> told.add(a)));
            }
        });
        try {
            Activity screen = open(ScanBossCodeActivity.class, ScreenJobs.call("lcd://common/startScan?from=bindAgents"));
            ShadowDialog.reset();
            show(screen, "{\"customerCode\":\"C1001\"}");
            until(ShadowDialog::getLatestDialog).findViewById(R.id.btn_confirm).performClick();
            finished(screen);
            assertEquals("LCY_NOTICE_RN_SCANRESULT", told.get(0)[0]);
            assertEquals("{\"state\":\"scanResult\",\"data\":true}", told.get(0)[1]);
        } finally {
            // Removes the page's manager holder, keyed by the same bundle name the proxy returns,
            // so that later tests do not find this page registered.
            RNManagerHelper.getInstance().holders.remove("scan-test.bundle");
        }
    }

    @Test
    public void aCustomerCodeWithoutAColonIsRefused() throws Exception {
        logIn();
        Activity screen = open(ScanBossCodeActivity.class, ScreenJobs.call("lcd://common/startScan?from=bindAgents"));
        // Without a colon the text is not read as a customer code, and the screen shows the
        // invalid-code toast.
        assertEquals(app.getString(R.string.scan_invalid_qr_code), toastFor(screen, "customerCode C1001"));
    }

    @Test
    public void anInviterCodeScannedDuringRegistrationGoesBackWithTheInviter() throws Exception {
        Intent form = new Intent(app, RegistrationSecondActivity.class)
                .putExtra("countryCode", "BR").putExtra("countryName", "Brazil");
        Activity registration = Robolectric.buildActivity(RegistrationSecondActivity.class, form).setup().get();
        // Tapping the inviter field on the registration form starts the scan screen, and
        // ScreenJobs.next() yields that started intent.
        registration.findViewById(com.tellaza.usermodule.R.id.fill_in_the_inviter).performClick();
        Activity screen = open(ScanBossCodeActivity.class, ScreenJobs.next());

        // An invite whose customer is unknown shows the invalid-code toast, not a server message
        // as the bindAgents path does.
        assertEquals(app.getString(R.string.scan_invalid_qr_code),
                toastFor(screen, "{\"type\":\"imouInstallerInvite\",\"data\":\"C9999\"}"));

        show(screen, "{\"type\":\"imouInstallerInvite\",\"data\":\"C1001\"}");
        // A known inviter sends the form back with the inviter's code and name, and with the
        // country given to the form when it opened.
        Intent back = until(() -> shadowOf(app).getNextStartedActivity());
        assertEquals(RegistrationSecondActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("C1001", back.getStringExtra("inviterCode"));
        assertEquals("Acme Distribution", back.getStringExtra("inviterName"));
        assertEquals("BR", back.getStringExtra("countryCode"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aDeviceCodeFromTheInstallPageIsBoundForTheScanActivity() throws Exception {
        logIn();
        Activity screen = open(ScanDeviceActivity.class, ScreenJobs.call("lcd://common/startScan?from=install"));

        // A bare number is refused locally, while a JSON code with an unknown SN reaches the
        // server and shows its message.
        assertEquals(app.getString(R.string.scan_invalid_qr_code), toastFor(screen, "1234567890"));
        assertEquals("Device not found", toastFor(screen, "{SN:ZZ12345678,PID:X1}"));

        // With the server's captcha on, the scan goes through the captcha and is sent again with its result.
        server.geetest(true);
        show(screen, "{SN:AB12345678,PID:X1}");
        finished(screen);
        JsonObject attend = server.lastRequest("/partner/v2/oper/activity/pre/attend");
        assertEquals("AB12345678", attend.get("sn").getAsString());
        assertEquals(7, attend.get("id").getAsInt());
        assertTrue(attend.has("validateGCaptcha"));
    }

    @Test
    public void aDeviceBoundForAnActivityIsUnboundFromTheUnbindPage() throws Exception {
        logIn();
        Activity unbind = open(ScanDeviceActivity.class, ScreenJobs.call("lcd://common/startScan?from=unbindDevice"));
        // Both screens stay open: the unbind screen first reports the device as not bound, and the
        // same screen is used again once the install screen has bound it for activity 7.
        assertEquals("Device not bound", toastFor(unbind, "SN:CD87654321"));

        Activity bind = open(ScanDeviceActivity.class, ScreenJobs.call("lcd://common/startScan?from=install&activityId=7"));
        show(bind, "SN:CD87654321");
        finished(bind);

        show(unbind, "SN:CD87654321");
        finished(unbind);
        // The unbind goes through the integral scan execute call, with the scanned SN.
        assertEquals("CD87654321", server.lastRequest("/partner/v2/integral/api/integral/installer/scan/execute")
                .get("sn").getAsString());
    }
}
