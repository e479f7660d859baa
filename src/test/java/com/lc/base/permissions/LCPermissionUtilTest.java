/*
 * Drives LCPermissionUtil.lcRequestPermissions against a real AppCompatActivity and Robolectric's
 * permission shadows, recording each IPermission callback as a string in calls. A permission that
 * is already granted is reported at once. Otherwise the system request is answered by hand through
 * onRequestPermissionsResult, and skipSettings decides whether a refusal is reported directly or
 * only after the settings dialog's negative button is tapped. In every test the calls come in the
 * same order: all-granted or all-denied, then the granted list, the denied list and onDoNotCare.
 */
package com.lc.base.permissions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LCPermissionUtilTest {
    /**
     * Every request in these tests asks for this one permission.
     */
    private static final String[] CAMERA = {Manifest.permission.CAMERA};
    private AppCompatActivity activity;
    /**
     * Each callback appends its name with the list it received, so the expected strings fix the
     * order of the calls as well as their content.
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The AppCompat theme is set before setup because AppCompatActivity needs an AppCompat
        // theme to build its views.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        activity = controller.setup().get();
    }

    /** Leaves tipContent, onGuide and onAlwaysDenied to the interface, as the RN handlers do. */
    private IPermission callback(boolean skipSettings) {
        return new IPermission() {
            public boolean skipTips() { return true; }
            // skipSettings picks the refusal path. True reports the refusal at once; false first
            // shows the settings dialog and reports only after the user answers it.
            public boolean skipSettings() { return skipSettings; }
            public void onGranted(List<String> permissions) { calls.add("granted" + permissions); }
            public void onDenied(List<String> permissions) { calls.add("denied" + permissions); }
            public void onAllGranted() { calls.add("allGranted"); }
            public void onAllDenied() { calls.add("allDenied"); }
            public void onDoNotCare() { calls.add("done"); }
        };
    }

    @Test
    public void aGrantedPermissionIsReportedAtOnce() {
        // Granting through the Application shadow makes the permission check pass, so no system
        // request is raised. The callbacks have all run by the time lcRequestPermissions returns,
        // without idling the looper.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);

        LCPermissionUtil.lcRequestPermissions(activity, CAMERA, callback(false));

        assertEquals("[allGranted, granted[android.permission.CAMERA], denied[], done]", calls.toString());
        assertTrue(LCPermissionUtil.hasPermission(activity, CAMERA));
    }

    @Test
    public void aRefusalIsReportedWhenSettingsAreSkipped() {
        LCPermissionUtil.lcRequestPermissions(activity, CAMERA, callback(true));
        refuseTheSystemRequest();

        assertEquals("[allDenied, granted[], denied[android.permission.CAMERA], done]", calls.toString());
    }

    @Test
    public void aRefusalOffersTheSettingsAndNotNowReportsIt() {
        LCPermissionUtil.lcRequestPermissions(activity, CAMERA, callback(false));
        refuseTheSystemRequest();
        // With settings not skipped, the refusal alone reports nothing yet. The callbacks wait for
        // the answer to the settings dialog.
        assertTrue(calls.isEmpty());

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button is the "not now" choice. Idling lets the dialog's click handling
        // finish before the calls are checked.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals("[allDenied, granted[], denied[android.permission.CAMERA], done]", calls.toString());
    }

    @Test
    public void anInterruptedRequestIsReportedAsARefusal() {
        LCPermissionUtil.lcRequestPermissions(activity, CAMERA, callback(true));
        ShadowLooper.idleMainLooper();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Empty permission and result arrays are what Android delivers for an interrupted request.
        // The utility reports this like a refusal of the asked permission.
        activity.onRequestPermissionsResult(request.requestCode, new String[0], new int[0]);
        ShadowLooper.idleMainLooper();

        assertEquals("[allDenied, granted[], denied[android.permission.CAMERA], done]", calls.toString());
    }

    /**
     * Idles the main looper so the pending system request is recorded. It then answers that
     * request with PERMISSION_DENIED for the single camera permission, and idles again so the
     * result handling runs.
     */
    private void refuseTheSystemRequest() {
        ShadowLooper.idleMainLooper();
        // The request code comes from the recorded request, so the answer reaches the same request
        // that asked.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        ShadowLooper.idleMainLooper();
    }
}
