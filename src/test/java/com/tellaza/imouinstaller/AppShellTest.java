/*
 * Runs the app from its manifest through AppStart's helpers (launch, privacyDialog, agree, show)
 * against the shared StandInServer. The tests check the splash's consent, notification and login
 * routing, then MainActivity's update offer, agreement reminder, ad, tabs, logout, recreation and
 * a push after logout. The server is started once per class and reset before every test. The
 * screens AppStart showed are closed after each test. startMain chains an agreed launch, a stored
 * login and a second launch, and returns the MainActivity the splash starts. ScreenJobs.until
 * waits for background work, and ScreenJobs.next reads the screen that was started.
 */
package com.tellaza.imouinstaller;

import static com.tellaza.imouinstaller.AppStart.agree;
import static com.tellaza.imouinstaller.AppStart.launch;
import static com.tellaza.imouinstaller.AppStart.privacyDialog;
import static com.tellaza.imouinstaller.AppStart.show;
import static com.tellaza.imouinstaller.ScreenJobs.next;
import static com.tellaza.imouinstaller.ScreenJobs.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.lc.base.view.dialog.CommonDialog;
import com.mm.android.messagemodule.push.PushDispatcherActivity;
import com.tellaza.base.preference.PreferencesUtil;
import com.tellaza.common.dialog.CommonUpdateDialog;
import com.tellaza.common.event.Logout;
import com.tellaza.common.userbean.LoginDBModel;
import com.tellaza.common.utils.HttpRequestUtils;
import com.tellaza.imouinstaller.activity.MainActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

/** The app's start from its manifest and the main screen's jobs, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AppShellTest {
    /**
     * Kept as a class name string, compared with the component of each started Intent.
     */
    static final String LOGIN = "com.tellaza.usermodule.activity.LoginActivity";
    static StandInServer server;

    @BeforeClass
    public static void startServer() {
        AppStart.startServer();
        server = AppStart.server;
    }

    @Before
    public void resetServer() {
        server.reset();
    }

    /** A main screen left open would still take the next test's events (logout) from the event bus. */
    @After
    public void closeScreens() {
        AppStart.closeAll();
    }

    @Test
    public void agreeingThePrivacyDialogLeadsToLoginAndDecliningClosesTheApp() {
        Activity splash = launch();
        Dialog privacy = privacyDialog();
        // Declining finishes the splash and starts nothing.
        privacy.findViewById(R.id.btn_cancel).performClick();
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // A second launch, now agreed, starts exactly one screen, the login, and stores one
        // LoginDBModel row.
        launch();
        Intent next = agree(privacyDialog());
        assertEquals(LOGIN, next.getComponent().getClassName());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(1, LitePal.findAll(LoginDBModel.class).size());
    }

    /** Notifications allowed in the system's dialog after Agree: one login screen starts (allowed before: the test above). */
    @Test
    public void agreeingAndAllowingNotificationsInTheDialogStartsOneLoginScreen() {
        Application app = RuntimeEnvironment.getApplication();
        // With notifications denied, Agree first asks for the permission, which Robolectric
        // records as a started activity with ACTION_REQUEST_PERMISSIONS.
        shadowOf(app).denyPermissions(Manifest.permission.POST_NOTIFICATIONS);
        Activity splash = launch();
        privacyDialog().findViewById(R.id.btn_confirm).performClick();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(app).getNextStartedActivity().getAction());
        ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // The system's answer is delivered by hand, with the request code and permissions the
        // splash asked for, and marked granted.
        splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(LOGIN, next().getComponent().getClassName());
        // Only one login screen, not a second one from the permission path.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aStoredLoginGoesFromTheSplashToMain() {
        launch();
        agree(privacyDialog());
        logIn();
        launch();
        // Called only to run the splash's delay; the second launch already has a login, so the
        // splash goes on to MainActivity.
        privacyDialog();
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void onlyANewerReleaseIsOffered() {
        MainActivity main = startMain();
        // The same version as the app's: no update offer, and the start goes on to the agreement reminder
        // (a user who hasn't agreed yet), whose dialog ends the start's chain of calls.
        until(() -> ShadowDialog.getLatestDialog() instanceof CommonDialog);
        // Every dialog shown so far is checked, not just the latest one.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertFalse(shown instanceof CommonUpdateDialog);
        }

        // The server now offers 4.0.0, and the update check is run again directly on the open
        // screen.
        server.addRelease("4.0.0", false);
        main.isAppUpdate();
        until(() -> ShadowDialog.getLatestDialog() instanceof CommonUpdateDialog);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("4.0.0", ((TextView) offer.findViewById(R.id.tv_version_code)).getText().toString());
        offer.findViewById(R.id.iv_update_cancel).performClick();
        // Cancelling the offer stores a nonzero "showUpdateTime".
        assertTrue(PreferencesUtil.getInstance().getLong("showUpdateTime", 0L) > 0);
    }

    /** A user who hasn't agreed to the current privacy policy is reminded; agreeing leads on to the ad, its picture loaded. */
    @Test
    public void theAgreementReminderIsAgreedToAndTheAdLeadsToItsPage() {
        startMain();
        until(() -> ShadowDialog.getLatestDialog() instanceof CommonDialog);
        // The reminder's right button agrees. The popup that follows and the server's record of
        // the agree request both show it took effect.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_right).performClick();
        until(() -> latestPopup() != null);
        JsonObject agreed = server.lastRequest("/partner/v2/sys/auth/agreement/agree");
        assertNotNull(agreed);

        ImageView ad = latestPopup().getContentView().findViewById(R.id.home_ad_image);
        // The ad's picture counts as loaded once the ImageView holds a BitmapDrawable.
        until(() -> ad.getDrawable() instanceof BitmapDrawable);
        ad.performClick();
        Intent page = next();
        // The page URL is the server's file host plus the ad's path, passed as the "url" extra.
        assertEquals(server.fileUrl() + "/files/pages/installer-week.html", page.getStringExtra("url"));
        until(() -> server.lastRequest("/partner/v2/oper/advertisement/advertisementClick") != null);
    }

    @Test
    public void tabsSwitchAndLogoutReturnsToLogin() {
        MainActivity main = startMain();
        // Tab 4 is the one whose fragment has the tag "mine"; showing it hides "home".
        main.onTabChange(4);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment mine = main.getSupportFragmentManager().findFragmentByTag("mine");
        assertTrue(mine != null && !mine.isHidden());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("home").isHidden());

        EventBus.getDefault().post(new Logout("logout"));
        // Asserted right after post with no idle, so the screen must handle the Logout on the
        // posting thread: it finishes, clears the token to "" and starts the login.
        assertTrue(main.isFinishing());
        assertEquals("", HttpRequestUtils.INSTANCE.getUserToken());
        assertEquals(LOGIN, next().getComponent().getClassName());
    }

    /** Recreated (a rotation), the main screen shows the tab it showed, and no other on top of it. */
    @Test
    public void aRecreatedMainScreenShowsOnlyItsTab() {
        startMain().onTabChange(4);
        shadowOf(Looper.getMainLooper()).idle();
        // The last screen AppStart showed is the MainActivity from startMain.
        ActivityController<?> screen = AppStart.shown.get(AppStart.shown.size() - 1);
        screen.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        List<String> visible = new ArrayList<>();
        for (Fragment tab : ((MainActivity) screen.get()).getSupportFragmentManager().getFragments()) {
            // Only the four tab tags are counted, so other fragments on the manager don't affect
            // the result.
            if (!tab.isHidden() && List.of("home", "pro", "new", "mine").contains(tab.getTag())) {
                visible.add(tab.getTag());
            }
        }
        assertEquals(List.of("mine"), visible);
    }

    /** After logout the user is logged out for a push click too: it opens the login screen. */
    @Test
    public void aPushClickAfterLogoutOpensLogin() {
        startMain();
        EventBus.getDefault().post(new Logout("logout"));
        assertEquals(LOGIN, next().getComponent().getClassName());

        // A push click routed through PushDispatcherActivity, with a message and the isPush flag,
        // also reaches the login after logout.
        Intent click = new Intent(RuntimeEnvironment.getApplication(), PushDispatcherActivity.class)
                .putExtra("message_content", "{\"msgId\":\"m-20\"}").putExtra("isPush", true);
        Robolectric.buildActivity(PushDispatcherActivity.class, click).setup();
        assertEquals(LOGIN, next().getComponent().getClassName());
    }

    /** What a login on the login screen leaves stored (see LoginTest for the screen itself). */
    private static void logIn() {
        // Takes a session from the server and stores the email, session, user key, token and the
        // "isLogin" flag that the splash reads on the next launch.
        JsonObject session = server.login("installer@example.com");
        String sessionId = session.get("sessionId").getAsString(), userKey = session.get("userKey").getAsString();
        PreferencesUtil.getInstance().putCodeString("login_email", "installer@example.com");
        HttpRequestUtils.INSTANCE.setSessionAndUserInfo(sessionId, userKey, "Install3r");
        HttpRequestUtils.INSTANCE.setUserToken(sessionId);
        HttpRequestUtils.INSTANCE.setUserKey(userKey);
        PreferencesUtil.getInstance().putAppStatusBoolean("isLogin", true);
    }

    /** The splash, agreed, then a login, then MainActivity as the splash starts it on the next start. */
    private static MainActivity startMain() {
        // The first launch is agreed and logged in. The second launch's splash then starts
        // MainActivity, which show builds and records for closeAll.
        launch();
        agree(privacyDialog());
        logIn();
        launch();
        privacyDialog();
        return (MainActivity) show(next());
    }

    private static PopupWindow latestPopup() {
        Application app = RuntimeEnvironment.getApplication();
        // The latest PopupWindow Robolectric recorded for the application, or null while none was
        // shown.
        return shadowOf(app).getLatestPopupWindow();
    }
}
