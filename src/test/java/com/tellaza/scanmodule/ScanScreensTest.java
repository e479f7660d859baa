package com.tellaza.scanmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.hjq.toast.Toaster;
import com.lc.lib.http.client.RequestClientTest;
import com.lc.stl.helper.ContextHelper;
import com.mm.android.dhqrscanner.DHScannerView;
import com.tellaza.base.BaseApp;
import com.tellaza.base.preference.PreferencesUtil;
import com.tellaza.common.utils.HttpRequestUtils;
import com.tellaza.rnmodule.protocol.StartScanExecute;
import com.tellaza.scanmodule.firstlevel.ScanBossCodeActivity;
import com.tellaza.usermodule.activity.RegistrationSecondActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.Supplier;

import javax.imageio.ImageIO;

import standin.StandInServer;

/**
 * The two scan screens, opened as the RN "common/startScan" handler and the second registration
 * page open them, against the stand-in server. The camera shows each code as a frame drawn from a
 * picture of it. The app's base Application stands in for LcdApplication: the jobs need only the
 * HTTP client, the router, preferences and toasts, which the test starts as the app's inits do.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class ScanScreensTest {
    private Application app;
    private StandInServer server;

    @Before
    public void up() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = RequestClientTest.startApp();
        server.reset();
        // ARouter keeps the Application of the first test that started it; screens open from this one.
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, app);
        ContextHelper.init(app);
        Toaster.init(app);
        PreferencesUtil.init(app);
        ConnectivityManager net = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(net).setNetworkCapabilities(net.getActiveNetwork(), online);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        ShadowCamera.addCameraInfo(0, back);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
    }

    /** As the login does: the session that signs the calls, and the installer's country. */
    private void logIn() {
        JsonObject session = server.login("installer@example.com");
        HttpRequestUtils.INSTANCE.setSessionAndUserInfo(session.get("sessionId").getAsString(),
                session.get("userKey").getAsString(), "Install3r");
        PreferencesUtil.getInstance().putCodeString("countryCode", "BR");
    }

    /** Shows the code to the screen's camera once it asks for a frame. */
    private static void show(Activity screen, String code) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        DHScannerView view = screen.findViewById(R.id.scan_view);
        Camera.Size size = view.camera.getParameters().getPreviewSize();
        shadowOf(view.camera).invokePreviewCallback(frame(code, size.width, size.height));
    }

    /**
     * The camera's NV21 frame of a picture of the code (drawn by zxing and saved as a PNG file) in
     * the middle of a white field.
     */
    private static byte[] frame(String code, int width, int height) throws Exception {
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
        byte[] nv21 = new byte[width * height * 3 / 2];
        Arrays.fill(nv21, 0, width * height, (byte) 255);
        Arrays.fill(nv21, width * height, nv21.length, (byte) 128);
        int left = (width - picture.getWidth()) / 2, top = (height - picture.getHeight()) / 2;
        for (int y = 0; y < picture.getHeight(); y++) {
            for (int x = 0; x < picture.getWidth(); x++) {
                nv21[(top + y) * width + left + x] = (byte) (picture.getRGB(x, y) & 0xFF);
            }
        }
        return nv21;
    }

    /** Shows the code and returns the toast it brings. */
    private static String toastFor(Activity screen, String code) throws Exception {
        ShadowToast.reset();
        show(screen, code);
        return until(ShadowToast::getTextOfLatestToast);
    }

    /** Runs the main looper until the supplier gives something (worker threads answer in between). */
    private static <T> T until(Supplier<T> seen) {
        long end = System.currentTimeMillis() + 15000;
        T value;
        while ((value = seen.get()) == null) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return value;
    }

    /** The screen that the route opened (ARouter may start it from a worker). */
    private Activity opened(Class<? extends Activity> screen) {
        Intent started = until(() -> shadowOf(app).getNextStartedActivity());
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(screen, started).setup().get();
    }

    private static void finished(Activity screen) {
        until(() -> screen.isFinishing() ? true : null);
    }

    @Test
    public void aCustomerCodeFromTheRnPageBindsTheInstallerToThatCustomer() throws Exception {
        logIn();
        new StartScanExecute().navigateToScanPage("bindAgents", null);
        Activity screen = opened(ScanBossCodeActivity.class);

        assertEquals(app.getString(R.string.scan_invalid_qr_code), toastFor(screen, "https://example.invalid/x"));
        assertEquals("Customer not found", toastFor(screen, "{\"customerCode\":\"C9999\"}"));

        ShadowDialog.reset();
        show(screen, "{\"customerCode\":\"C1001\"}");
        Dialog link = until(ShadowDialog::getLatestDialog);
        assertTrue(((TextView) link.findViewById(R.id.tv_message)).getText().toString().contains("Acme Distribution"));
        ShadowToast.reset();
        link.findViewById(R.id.btn_confirm).performClick();
        assertEquals(app.getString(R.string.mine_Linked), until(ShadowToast::getTextOfLatestToast));
        finished(screen);
        assertEquals("C1001", server.lastRequest("/partner/v2/user/user/installer/bindParent")
                .get("parentCustomerCode").getAsString());
    }

    @Test
    public void anInviterCodeScannedDuringRegistrationGoesBackWithTheInviter() throws Exception {
        Intent form = new Intent(app, RegistrationSecondActivity.class)
                .putExtra("countryCode", "BR").putExtra("countryName", "Brazil");
        Activity registration = Robolectric.buildActivity(RegistrationSecondActivity.class, form).setup().get();
        registration.findViewById(com.tellaza.usermodule.R.id.fill_in_the_inviter).performClick();
        Activity screen = opened(ScanBossCodeActivity.class);

        assertEquals(app.getString(R.string.scan_invalid_qr_code),
                toastFor(screen, "{\"type\":\"imouInstallerInvite\",\"data\":\"C9999\"}"));

        show(screen, "{\"type\":\"imouInstallerInvite\",\"data\":\"C1001\"}");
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
        new StartScanExecute().navigateToScanPage("install", null);
        Activity screen = opened(ScanDeviceActivity.class);

        assertEquals(app.getString(R.string.scan_invalid_qr_code), toastFor(screen, "1234567890"));
        assertEquals("Device not found", toastFor(screen, "{SN:ZZ12345678,PID:X1}"));

        show(screen, "{SN:AB12345678,PID:X1}");
        finished(screen);
        JsonObject attend = server.lastRequest("/partner/v2/oper/activity/pre/attend");
        assertEquals("AB12345678", attend.get("sn").getAsString());
        assertEquals(7, attend.get("id").getAsInt());
    }

    @Test
    public void aDeviceBoundForAnActivityIsUnboundFromTheUnbindPage() throws Exception {
        logIn();
        new StartScanExecute().navigateToScanPage("unbindDevice", null);
        Activity unbind = opened(ScanDeviceActivity.class);
        assertEquals("Device not bound", toastFor(unbind, "SN:CD87654321"));

        new StartScanExecute().navigateToScanPage("install", "7");
        Activity bind = opened(ScanDeviceActivity.class);
        show(bind, "SN:CD87654321");
        finished(bind);

        show(unbind, "SN:CD87654321");
        finished(unbind);
        assertEquals("CD87654321", server.lastRequest("/partner/v2/integral/api/integral/installer/scan/execute")
                .get("sn").getAsString());
    }
}
