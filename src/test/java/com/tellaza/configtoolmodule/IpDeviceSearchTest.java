/*
 * Drives the IP device search screen as it is reached from an RN page, with the device SDK's LAN
 * search run in process. Each test calls open, which sets the active network to Wi-Fi or cellular,
 * runs the goLocalPageView action on a plain activity and starts the screen from the Intent it
 * produced; the controller is kept so the @After method can destroy the screen. listed() waits for
 * three rows and then advances the main looper past the 20-second search. The h1000dp qualifier
 * gives a screen tall enough for every row to be laid out, so row() can find each view holder.
 */
package com.tellaza.configtoolmodule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.company.NetSDK.INetSDK;
import com.hjq.toast.Toaster;
import com.lc.lib.dispatch.ProtocolDispatchTest;
import com.lc.lib.dispatch.callback.Callback;
import com.lc.lib.dispatch.util.ActionHelper;
import com.lc.lib.http.client.RequestClientTest;
import com.lc.stl.helper.ContextHelper;
import com.tellaza.configtoolmodule.entity.IOTDevInfo;
import com.tellaza.configtoolmodule.helper.NetSDKLib;
import com.tellaza.configtoolmodule.ipdevice.IPDeviceBatchActivity;
import com.tellaza.configtoolmodule.ipdevice.IPDeviceInitActivity;
import com.tellaza.configtoolmodule.ipdevice.IPDeviceSearchActivity;
import com.tellaza.configtoolmodule.ipdevice.IPDeviceSelectListActivity;
import com.tellaza.configtoolmodule.ipdevice.IpDeviceModifyActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.time.Duration;
import java.util.List;

/** The installer tools' start: the RN page opens the IP device search, which lists the devices of the LAN. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "h1000dp")
public class IpDeviceSearchTest {

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        RequestClientTest.startApp();
        ProtocolDispatchTest.registerProtocols();
        ContextHelper.init(app);
        Toaster.init(app);
        // The SDK is cleaned up and then initialised again, so each test starts a fresh session,
        // including the address change made in the first test.
        NetSDKLib.getInstance().cleanup();
        NetSDKLib.getInstance().init();
    }

    /**
     * Set only by open, and destroyed in close, so every test must call open.
     */
    private ActivityController<IPDeviceSearchActivity> controller;

    /** The screen closes at the end, as it leaves the event bus and the device SDK. */
    @After
    public void close() {
        controller.destroy();
    }

    /** Opens the search as the RN page's "common/goLocalPageView" handler does, with or without Wi-Fi. */
    ActivityController<IPDeviceSearchActivity> open(boolean wifi) {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        // Only the transport is set: Wi-Fi lets the search run, while cellular gives the screen
        // that asks for the LAN.
        shadowOf(caps).addTransportType(wifi ? NetworkCapabilities.TRANSPORT_WIFI : NetworkCapabilities.TRANSPORT_CELLULAR);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);

        Activity rnPage = Robolectric.buildActivity(Activity.class).setup().get();
        // The callback ignores its result; the test checks the activity the action started
        // instead.
        ActionHelper.doAction(rnPage, "lcd://common/goLocalPageView?fromTag=configToolPage", new Callback<Object>() {
            @Override
            public void onSuccess(Object data) {
            }

            @Override
            public void onFail(String code, String reason) {
            }
        });
        // The action starts the screen from the RN activity, and Robolectric records the start on
        // the Application, so the Intent is read from there.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(IPDeviceSearchActivity.class.getName(), opened.getComponent().getClassName());
        // Stores the controller in the field for close() and returns it.
        return controller = Robolectric.buildActivity(IPDeviceSearchActivity.class, opened).setup();
    }

    /** The search's list once its 20 seconds are over. */
    static RecyclerView listed(IPDeviceSearchActivity search) throws InterruptedException {
        RecyclerView list = search.findViewById(R.id.rv_device_list);
        // Search results arrive from another thread, so this polls with real sleeps, up to 100
        // times 50 ms (about 5 seconds), and idles the main looper to deliver them, until three
        // rows are listed; if fewer come in time, the method goes on without them.
        for (int i = 0; i < 100 && list.getAdapter().getItemCount() < 3; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Advances the looper clock by 20 seconds so the search's timed end runs before the rows
        // are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        return list;
    }

    static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for a row that has not been laid out, and
        // the tall screen set by the qualifier keeps all three laid out.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void searchListsTheLansDevicesFlagsASharedAddressAndHandsThemOn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The recorder is given the first camera's address, so the two collide.
        INetSDK.ModifyDevice("3c:ef:8c:10:03:01", "admin", "Admin1234", false, "192.168.1.108", "255.255.255.0", "192.168.1.1", 0);
        IPDeviceSearchActivity search = open(true).get();
        RecyclerView list = listed(search);
        // The tip is the search string followed by the number found, here 3.
        assertEquals(app.getString(R.string.tool_discover_device_action_button_text) + " 3",
                ((TextView) search.findViewById(R.id.tv_search_tip)).getText().toString());
        assertEquals(3, list.getAdapter().getItemCount());
        for (int position = 0; position < 3; position++) {
            View row = row(list, position);
            String type = ((TextView) row.findViewById(R.id.tv_device_type)).getText().toString();
            String ip = ((TextView) row.findViewById(R.id.tv_device_ip)).getText().toString();
            // Only IPC-T4 stays at .109; the other camera and NVR-8 both show .108.
            assertEquals(type, type.equals("IPC-T4") ? "192.168.1.109" : "192.168.1.108", ip);
            // The conflict label shows on exactly the rows at the shared address, two of the
            // three.
            assertEquals(type, ip.equals("192.168.1.108") ? View.VISIBLE : View.GONE, row.findViewById(R.id.tv_ip_conflict).getVisibility());
            // The status label shows only for camera rows, whose types start with IPC, and not for
            // the recorder.
            assertEquals(type, type.startsWith("IPC") ? View.VISIBLE : View.GONE, row.findViewById(R.id.tv_device_status).getVisibility());
        }

        // A row opens its device's next step: a camera's first password, the recorder's address.
        for (int position = 0; position < 3; position++) {
            String type = ((TextView) row(list, position).findViewById(R.id.tv_device_type)).getText().toString();
            row(list, position).performClick();
            Intent next = shadowOf(search).getNextStartedActivity();
            // A camera row leads to IPDeviceInitActivity and the recorder's row to
            // IpDeviceModifyActivity; either way DEVICE_LIST holds just the clicked device.
            assertEquals(type.startsWith("IPC") ? IPDeviceInitActivity.class.getName() : IpDeviceModifyActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(type, ((IOTDevInfo) ((List<?>) next.getSerializableExtra("DEVICE_LIST")).get(0)).getType());
            // One second of looper time passes before the next row is clicked.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        // The cameras still need a password; only the recorder can have its address changed.
        search.findViewById(R.id.ly_device_init).performClick();
        Intent init = shadowOf(search).getNextStartedActivity();
        assertEquals(IPDeviceSelectListActivity.class.getName(), init.getComponent().getClassName());
        // The init button opens the select list tagged from_init_password, with both cameras in
        // DEVICE_LIST.
        assertEquals("from_init_password", init.getStringExtra("FROM_TAG"));
        assertEquals(2, ((List<?>) init.getSerializableExtra("DEVICE_LIST")).size());
        search.findViewById(R.id.ly_device_ip).performClick();
        // The address button's list holds only NVR-8, the one device the earlier comment says can
        // have its address changed.
        List<?> modifiable = (List<?>) shadowOf(search).getNextStartedActivity().getSerializableExtra("DEVICE_LIST");
        assertEquals("NVR-8", ((IOTDevInfo) modifiable.get(0)).getType());
        assertEquals(1, modifiable.size());
    }

    @Test
    public void withoutWifiNothingIsSearchedAndTheScreenAsksForTheLan() throws Exception {
        IPDeviceSearchActivity search = open(false).get();
        // The real sleep gives any background search time to run, and the 20 seconds of looper
        // time let it end, so the empty list is checked after the search period.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertEquals(0, ((RecyclerView) search.findViewById(R.id.rv_device_list)).getAdapter().getItemCount());
        assertEquals(search.getString(R.string.tool_ensure_phone_device_same_local_network_prompt),
                ((TextView) search.findViewById(R.id.tv_wifi_tip)).getText().toString());
        search.findViewById(R.id.btn_select_wifi).performClick();
        // The select-Wi-Fi button opens the system Wi-Fi settings through its action; no component
        // is set.
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(search).getNextStartedActivity().getAction());
    }

    @Test
    public void theBatchsOutcomeComesBackToTheList() throws Exception {
        IPDeviceSearchActivity search = open(true).get();
        RecyclerView list = listed(search);
        search.findViewById(R.id.ly_device_init).performClick();
        Intent select = shadowOf(search).getNextStartedActivity();
        // The search is paused while the batch screen runs, as it would be under a screen started
        // on top of it.
        controller.pause();
        // The init screen hands the selected devices and the password on to the batch screen.
        Intent batch = new Intent(search, IPDeviceBatchActivity.class).putExtras(select).putExtra("INIT_PASSWORD", "Camera12");
        IpDeviceToolTest.finished(IpDeviceToolTest.start(IPDeviceBatchActivity.class, batch));
        // Resuming the search, then idling the looper, lets it take in the batch's outcome.
        controller.resume();
        shadowOf(Looper.getMainLooper()).idle();
        for (int position = 0; position < 3; position++) {
            // After the batch, no row shows a status label: the two cameras have lost theirs, and
            // the recorder never showed one.
            assertEquals(View.GONE, row(list, position).findViewById(R.id.tv_device_status).getVisibility());
        }
    }
}
