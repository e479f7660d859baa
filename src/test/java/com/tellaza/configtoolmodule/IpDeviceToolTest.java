/*
 * Drives the device tool's screens under Robolectric: the select list into the first-password
 * screen into the batch screen, the address-change screen into the batch screen, and one check of
 * the address field alone. setUp re-inits the NetSDKLib singleton and maps every SDK device to the
 * IOTDevInfo the screens take as their "DEVICE_LIST" extra. The static helpers chain the screens:
 * start builds an activity and flushes the main looper, next takes the Intent the last screen
 * recorded, and finished polls until the batch has a result. Each batch test then checks the
 * result lists, a row's status text, the logged analytics event and the SDK's own device records.
 */
package com.tellaza.configtoolmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.company.NetSDK.INetSDK;
import com.google.gson.Gson;
import com.hjq.toast.Toaster;
import com.tencent.mmkv.MMKV;
import com.lc.stl.helper.ContextHelper;
import com.tellaza.common.sensatrack.SensaTrackInit;
import com.tellaza.configtoolmodule.entity.IOTDevInfo;
import com.tellaza.configtoolmodule.helper.NetSDKLib;
import com.tellaza.configtoolmodule.ipdevice.IPDeviceBatchActivity;
import com.tellaza.configtoolmodule.ipdevice.IPDeviceInitActivity;
import com.tellaza.configtoolmodule.ipdevice.IPDeviceSelectListActivity;
import com.tellaza.configtoolmodule.ipdevice.IpDeviceModifyActivity;
import com.tellaza.configtoolmodule.ui.IPInputView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/** Select devices, set their first password, change their addresses, each batch on the stand-in SDK's devices. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IpDeviceToolTest {
    private Application app;
    /**
     * Keyed by device type, so a second SDK device of the same type would replace the first here.
     * JUnit makes a new instance for each test, so the map is refilled every time.
     */
    private final Map<String, IOTDevInfo> found = new HashMap<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ContextHelper.init(app);
        Toaster.init(app);
        MMKV.initialize(app);
        // The singleton outlives a single test, so it is cleaned up before init and every test
        // starts from its own init call.
        NetSDKLib.getInstance().cleanup();
        NetSDKLib.getInstance().init();
        // As the app starts its analytics once the user has agreed.
        SensaTrackInit.initSenSATrack(app);
        // What a search reports, as the search screen reads it.
        for (INetSDK.Device device : INetSDK.devices()) {
            // The SDK device goes through its JSON form into IOTDevInfo, the type the screens read
            // from their Intent extras.
            found.put(device.type, new Gson().fromJson(device.toJson(), IOTDevInfo.class));
        }
    }

    /**
     * setup() runs create, start and resume. The idle then runs the work those posted to the main
     * looper, so the views are filled when the activity is returned.
     */
    static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Consumes the Intent the activity recorded as started and asserts its target class. It
     * returns the Intent so that start can open the next screen with the same extras.
     */
    static Intent next(Activity from, Class<?> to) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(to.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * The row must already be laid out. findViewHolderForAdapterPosition returns null for an
     * unbound position, and the click would then throw.
     */
    static void click(RecyclerView list, int position) {
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls at most 100 times at 50 ms, about 5 seconds, while the result is null. The looper is
     * idled on every pass so that callbacks posted by the background batch can run. A last idle
     * flushes the UI updates posted with the result, and the assert fails the test if none came.
     */
    static IPDeviceBatchActivity finished(IPDeviceBatchActivity batch) throws InterruptedException {
        for (int i = 0; i < 100 && batch.getBatchResult() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(batch.getBatchResult());
        return batch;
    }

    /** Whether the analytics took the batch screen's result report with these counts. */
    static boolean reported(String eventId, String counts) {
        // Matches both fields as JSON text within one log line. For example, eventId
        // "batch_init_password" and name "success:2,failure:0" must appear in the same
        // SensorsDataAPI line.
        return ShadowLog.getLogsForTag("SensorsDataAPI").stream()
                .anyMatch(l -> l.msg.contains("\"eventId\":\"" + eventId + "\"") && l.msg.contains("\"name\":\"" + counts + "\""));
    }

    /**
     * Reads the status text in the row at that position. The row must be bound, as in click.
     */
    static String status(IPDeviceBatchActivity batch, int position) {
        RecyclerView list = batch.findViewById(R.id.rv_batch_list);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_batch_status)).getText().toString();
    }

    @Test
    public void selectedDevicesGetTheirFirstPasswordOnceItIsStrongAndConfirmed() throws Exception {
        // In this order, IPC-B2 is row 0 and IPC-T4 is row 1.
        ArrayList<IOTDevInfo> uninitialised = new ArrayList<>();
        uninitialised.add(found.get("IPC-B2"));
        uninitialised.add(found.get("IPC-T4"));
        IPDeviceSelectListActivity select = start(IPDeviceSelectListActivity.class,
                new Intent(app, IPDeviceSelectListActivity.class).putExtra("DEVICE_LIST", uninitialised).putExtra("FROM_TAG", "from_init_password"));
        TextView nextButton = select.findViewById(R.id.tv_init_next);
        RecyclerView list = select.findViewById(R.id.rv_device_init_list);
        // With nothing selected, Next is disabled. Clicking row 1 selects one device and enables
        // it, and select-all then raises the count to both.
        assertFalse(nextButton.isEnabled());
        click(list, 1);
        assertEquals("1", ((TextView) select.findViewById(R.id.tv_select_count)).getText().toString());
        assertTrue(nextButton.isEnabled());
        select.findViewById(R.id.iv_select_all).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2", ((TextView) select.findViewById(R.id.tv_select_count)).getText().toString());
        nextButton.performClick();

        IPDeviceInitActivity init = start(IPDeviceInitActivity.class, next(select, IPDeviceInitActivity.class));
        EditText password = init.findViewById(R.id.edit_tv_password);
        EditText confirm = init.findViewById(R.id.edit_tv_confirm_password);
        View startButton = init.findViewById(R.id.tv_start_init);
        // The password rules are tried in turn: letters only leave Start disabled, a ';' is
        // stripped on input, and a mismatched confirmation also leaves it disabled.
        password.setText("abcdefgh");
        confirm.setText("abcdefgh");
        assertFalse("a password of letters only is too weak", startButton.isEnabled());
        password.setText("Cam;era12");
        assertEquals("the forbidden ';' is stripped as it is typed", "Camera12", password.getText().toString());
        confirm.setText("Camera13");
        assertFalse("the confirmation must match", startButton.isEnabled());
        confirm.setText("Camera12");
        assertTrue(startButton.isEnabled());
        startButton.performClick();

        IPDeviceBatchActivity batch = finished(start(IPDeviceBatchActivity.class, next(init, IPDeviceBatchActivity.class)));
        assertEquals(2, batch.getBatchResult().getSuccessList().size());
        assertEquals(app.getString(R.string.tool_batch_success_status_text), status(batch, 0));
        assertTrue(reported("batch_init_password", "success:2,failure:0"));
        // The SDK's records are checked directly: every device whose type starts with "IPC" must
        // now hold "Camera12" and initStatus 2.
        for (INetSDK.Device device : INetSDK.devices()) {
            if (device.type.startsWith("IPC")) {
                assertEquals("Camera12", device.password);
                assertEquals(2, device.initStatus);
            }
        }
    }

    @Test
    public void addressesChangeOnlyForAValidPlanAndTheDevicesPassword() throws Exception {
        // NVR-8 is row 0 and IPC-B2 is row 1, so the start address goes to NVR-8.
        ArrayList<IOTDevInfo> devices = new ArrayList<>();
        devices.add(found.get("NVR-8"));
        devices.add(found.get("IPC-B2"));
        IpDeviceModifyActivity modify = start(IpDeviceModifyActivity.class,
                new Intent(app, IpDeviceModifyActivity.class).putExtra("DEVICE_LIST", devices));
        IPInputView startIp = modify.findViewById(R.id.ip_input_start);
        IPInputView mask = modify.findViewById(R.id.ip_input_subnet);
        IPInputView gateway = modify.findViewById(R.id.ip_input_gateway);
        View startButton = modify.findViewById(R.id.tv_start_modify);
        mask.setIPAddress("255.255.255.0");
        gateway.setIPAddress("10.0.0.1");
        startIp.setIPAddress("192.168.001.120");
        startButton.performClick();
        assertEquals(app.getString(R.string.tool_ip_address_format_error_please_check_message), ShadowToast.getTextOfLatestToast());
        startIp.setIPAddress("192.168.1.255");
        startButton.performClick();
        assertEquals(app.getString(R.string.tool_current_subnet_host_number_insufficient_warning), ShadowToast.getTextOfLatestToast());
        startIp.setIPAddress("192.168.1.120");
        startButton.performClick();
        assertEquals(app.getString(R.string.tool_address_mask_gateway_error_message), ShadowToast.getTextOfLatestToast());
        // None of the refused plans gets as far as the password dialog.
        assertNull(ShadowDialog.getLatestDialog());

        // With the gateway inside 192.168.1.x, the plan passes and the dialog asks for the
        // devices' password.
        gateway.setIPAddress("192.168.1.1");
        startButton.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_modify_password)).setText("Admin1234");
        dialog.findViewById(R.id.tv_modify_confirm).performClick();

        IPDeviceBatchActivity batch = finished(start(IPDeviceBatchActivity.class, next(modify, IPDeviceBatchActivity.class)));
        assertEquals(1, batch.getBatchResult().getSuccessList().size());
        assertEquals(1, batch.getBatchResult().getFailList().size());
        // The second address went to a device that has no password yet, so the SDK refused it.
        assertEquals(app.getString(R.string.tool_account_password_error_check_login_info_message), status(batch, 1));
        // The one success is row 0, NVR-8, at the start address.
        assertEquals("192.168.1.120", batch.getBatchResult().getSuccessList().get(0).getIpv4());
        assertTrue(reported("batch_modify_ip", "success:1,failure:1"));
        // NVR-8 moved to .120. IPC-B2 still holds .108 because its change was refused, and every
        // other device is expected at .109.
        for (INetSDK.Device device : INetSDK.devices()) {
            assertEquals(device.type.equals("NVR-8") ? "192.168.1.120" : device.type.equals("IPC-B2") ? "192.168.1.108" : "192.168.1.109", device.ip);
        }
    }

    @Test
    public void aSegmentAbove255IsClampedEachTimeItIsTyped() {
        // The view is built on the application context with no activity. Only its et_ip4 field is
        // exercised.
        EditText last = new IPInputView(app).findViewById(R.id.et_ip4);
        // The same text is set twice and checked after the second time, so the clamp must hold on
        // each input, not only the first.
        last.setText("300");
        last.setText("300");
        assertEquals("255", last.getText().toString());
    }
}
