/*
 * Checks the Wi-Fi screen's measurement and the result screen it opens, using the HTTP client app
 * that RequestClientTest starts and resets before each test. The wifi helper gives the active
 * network a Wi-Fi or a cellular transport, and that choice decides which path the check screen
 * takes. The first test polls until the check starts WifiCheckResultActivity, reads the latency,
 * download and upload extras, and builds the result screen from that same Intent. The second
 * covers the no-Wi-Fi button and a result with zero upload.
 */
package com.tellaza.configtoolmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import com.hjq.toast.Toaster;
import com.lc.lib.http.client.RequestClientTest;
import com.lc.stl.helper.ContextHelper;
import com.tellaza.configtoolmodule.wificheck.WifiCheckActivity;
import com.tellaza.configtoolmodule.wificheck.WifiCheckResultActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/** The Wi-Fi check: latency to the stand-in server's speed-test host, download and upload against its file host, then the verdict. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WifiCheckTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Reset before each test so that server state doesn't carry over between them.
        RequestClientTest.startApp().reset();
        ContextHelper.init(app);
        Toaster.init(app);
    }

    /**
     * Builds new capabilities with a single transport and attaches them to the current active
     * network in the shadow ConnectivityManager.
     */
    private void wifi(boolean on) {
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(on ? NetworkCapabilities.TRANSPORT_WIFI : NetworkCapabilities.TRANSPORT_CELLULAR);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    @Test
    public void checkMeasuresDownloadAndUploadAndShowsTheVerdict() throws Exception {
        wifi(true);
        WifiCheckActivity check = Robolectric.buildActivity(WifiCheckActivity.class).setup().get();
        check.findViewById(R.id.btn_start_check).performClick();
        Intent result = null;
        // Polls up to 600 times at 100 ms, about a minute, idling the looper so that results
        // posted from the background transfers reach the screen. The loop stops at the first
        // started activity.
        for (int i = 0; i < 600 && result == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            result = shadowOf(check).getNextStartedActivity();
        }
        assertNotNull(result);
        assertEquals(WifiCheckResultActivity.class.getName(), result.getComponent().getClassName());
        // The defaults of -1 make a missing extra fail the "> 0" asserts below.
        int latency = result.getIntExtra("WIFI_LATENCY", -1);
        assertTrue("latency " + latency, latency > 0);
        float download = result.getFloatExtra("WIFI_DOWNLOAD_SPEED", -1f), upload = result.getFloatExtra("WIFI_UPLOAD_SPEED", -1f);
        assertTrue("download " + download, download > 0);
        assertTrue("upload " + upload, upload > 0);

        WifiCheckResultActivity shown = Robolectric.buildActivity(WifiCheckResultActivity.class, result).setup().get();
        assertEquals(String.valueOf(latency), ((TextView) shown.findViewById(R.id.tv_result_latency)).getText().toString());
        // The upload is expected with one decimal in the default locale, so 12.34 shows as "12.3".
        assertEquals(String.format("%.1f", upload), ((TextView) shown.findViewById(R.id.tv_result_upload_speed)).getText().toString());
        // The expected verdict rises with upload: above 35 is good, 8 to 35 inclusive is weak, and
        // below 8 is poor. So 35.0 and 8.0 both count as weak, while 7.9 is poor.
        int verdict = upload > 35 ? R.string.tool_network_good_suitable_for_installation_result_text
                : upload >= 8 ? R.string.tool_network_weak_optimize_or_move_closer_to_router_result
                : R.string.tool_network_poor_may_affect_device_performance_result;
        assertEquals(app.getString(verdict), ((TextView) shown.findViewById(R.id.tv_wifi_check_result)).getText().toString());
    }

    @Test
    public void withoutWifiTheButtonOpensTheWifiSettingsAndNoResultIsShown() {
        // On a cellular-only network the button carries the wireless-network text, and its click
        // opens the system's Wi-Fi settings instead of measuring.
        wifi(false);
        WifiCheckActivity check = Robolectric.buildActivity(WifiCheckActivity.class).setup().get();
        assertEquals(app.getString(R.string.tool_select_wireless_local_network_option_text),
                ((TextView) check.findViewById(R.id.btn_start_check)).getText().toString());
        check.findViewById(R.id.btn_start_check).performClick();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(check).getNextStartedActivity().getAction());

        // Zero upload and no latency extra: the latency shows "--" and the verdict is the
        // no-connection message.
        Intent none = new Intent(app, WifiCheckResultActivity.class).putExtra("WIFI_UPLOAD_SPEED", 0f);
        WifiCheckResultActivity shown = Robolectric.buildActivity(WifiCheckResultActivity.class, none).setup().get();
        assertEquals("--", ((TextView) shown.findViewById(R.id.tv_result_latency)).getText().toString());
        assertEquals(app.getString(R.string.tool_no_network_connection_check_wifi_message),
                ((TextView) shown.findViewById(R.id.tv_wifi_check_result)).getText().toString());
    }
}
