/*
 * Robolectric test of DownloadHelper.downloadAXDFile in three network states. On Wi-Fi it opens
 * the link at once. On mobile data it first shows a confirm dialog, and the dialog's left button
 * opens the link. With no network it shows a toast and opens nothing.
 */
package com.lc.base.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.widget.TextView;

import com.hjq.toast.Toaster;
import com.lc.base.R;
import com.lc.base.ui.LCActivity;
import com.lc.stl.helper.ContextHelper;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloadHelperTest {
    private static final String LINK = "https://downloads.example.com/tool.apk";

    /**
     * An empty LCActivity subclass, so that a real host page can be built and started.
     */
    public static class Host extends LCActivity {
    }

    /** The helper asks the application for the connection and the page for its type. */
    private static void activeNetwork(Context activity, int transport) {
        // A negative transport leaves caps null, so the active network reports no capabilities.
        NetworkCapabilities caps = null;
        if (transport >= 0) {
            caps = ShadowNetworkCapabilities.newInstance();
            shadowOf(caps).addTransportType(transport);
            shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        }
        // Each context's own ConnectivityManager shadow gets the same capabilities, so both
        // lookups agree.
        for (Context context : new Context[]{activity, activity.getApplicationContext()}) {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), caps);
        }
    }

    @Test
    public void aLinkOpensAtOnceOnWifiAfterConfirmingOnMobileAndNotWithoutNetwork() {
        // The libraries are initialised against the test application before the host page is
        // built.
        Application app = RuntimeEnvironment.getApplication();
        ContextHelper.init(app);
        Toaster.init(app);
        MMKV.initialize(app);
        ActivityController<Host> controller = Robolectric.buildActivity(Host.class);
        // The theme is set before setup(), which runs the page's creation.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        Host activity = controller.setup().get();

        activeNetwork(activity, NetworkCapabilities.TRANSPORT_WIFI);
        DownloadHelper.downloadAXDFile(activity, LINK);
        assertEquals(LINK, shadowOf(activity).getNextStartedActivity().getDataString());

        activeNetwork(activity, NetworkCapabilities.TRANSPORT_CELLULAR);
        DownloadHelper.downloadAXDFile(activity, LINK);
        // Idling the main looper lets the posted confirm dialog appear before it is looked up;
        // until a button is clicked, no activity has started.
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(activity).getNextStartedActivity());
        Dialog confirm = ShadowDialog.getLatestDialog();
        TextView now = confirm.findViewById(R.id.dialog_btn_left);
        assertEquals("立即下载", now.getText().toString());
        // Clicking the download-now button must start the view intent that the mobile-data call
        // held back.
        now.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(LINK, opened.getDataString());

        // -1 clears the capabilities, so the helper sees no connection, shows the disconnect toast
        // and starts nothing.
        activeNetwork(activity, -1);
        DownloadHelper.downloadAXDFile(activity, LINK);
        assertEquals("网络连接已断开，请检查网络或重试！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
