/*
 * Checks that a push handed to the FCM receive service ends up as a notification on the app's
 * message channel, and that a click on it is routed by PushDispatcherActivity. Every test starts
 * from the @Before state: the test server is reset and its CA trusted, the active network has
 * internet, a login is stored, and the HTTP init runs before the push init. The tests read where
 * each click leads from the Intent that ScreenJobs.next() returns. Work that finishes later, such
 * as posting the notification or the readMessage call, is awaited with ScreenJobs.until.
 */
package com.mm.android.messagemodule.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.webkit.WebView;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.lc.lib.http.ssl.LCX509TrustManager;
import com.mm.android.messagemodule.activity.MessageDetailActivity;
import com.mm.android.messagemodule.init.PushInit;
import com.mm.android.messagemodule.push.services.GooglePushReceiveService;
import com.tellaza.base.preference.PreferencesUtil;
import com.tellaza.common.utils.HttpRequestUtils;
import com.tellaza.imouinstaller.ScreenJobs;
import com.tellaza.imouinstaller.activity.MainActivity;
import com.tellaza.imouinstaller.activity.PreviewActivity;
import com.tellaza.imouinstaller.init.ImouHttpInit;
import com.tellaza.messagemodule.R;
import com.tellaza.rnmodule.ProviderManager;
import com.tellaza.usermodule.activity.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePalApplication;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import standin.StandInServer;

/**
 * A push message as the push init wires it: the receive service hands it to the channel, the
 * notification shows its title, and a click on it goes through the dispatcher activity to the page
 * its skip url names, after the message is marked read on the stand-in server. The app's start is
 * not part of it: the Application is the app's base, LitePalApplication, which the message
 * handlers take their context from.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LitePalApplication.class)
public class PushMessageTest {
    /**
     * One server instance is shared by every test, so its recorded requests and files carry over
     * until reset() at the start of each test.
     */
    static final StandInServer server = StandInServer.shared();

    Application app;

    @Before
    public void startLoggedIn() {
        app = ScreenJobs.start();
        // Clears what earlier tests left, so a later lastRequest("…/readMessage") sees only this
        // test's call.
        server.reset();
        // Lets the HTTPS client accept the server's certificate for the calls made during the
        // test.
        LCX509TrustManager.addCert(server.caFile());
        ConnectivityManager net = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        // The active network is given only the internet capability, so connectivity checks see the
        // device online.
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(net).setNetworkCapabilities(net.getActiveNetwork(), online);
        // A stored login, as the login screen leaves it, and the app's HTTP init.
        JsonObject login = server.login("installer@example.com");
        // The session id and user key from the login answer go into the HTTP helper, which holds
        // the session for requests made after the inits below.
        HttpRequestUtils.INSTANCE.setUserToken(login.get("sessionId").getAsString());
        HttpRequestUtils.INSTANCE.setUserKey(login.get("userKey").getAsString());
        // The dispatcher reads this flag: true leads past the login screen, and the second test
        // sets it to false to reach LoginActivity.
        PreferencesUtil.getInstance().putAppStatusBoolean("isLogin", true);
        new ImouHttpInit().doInit(app, 0);
        // The push init runs after the HTTP init, so its handlers see the session already set.
        new PushInit().doInit(app, 2);
    }

    @Test
    public void pushBecomesANotificationWhoseClickOpensItsPage() throws Exception {
        // Stores four bytes that start a PDF under a path and returns the URL they are served
        // from, which ends up in the skip url's url parameter.
        String pdf = server.putFile("manuals/order.pdf", new byte[]{'%', 'P', 'D', 'F'});
        // Each addData key becomes a field of the message; alert carries a JSON body whose first
        // line matches the title.
        RemoteMessage push = new RemoteMessage.Builder("sender@fcm.googleapis.com")
                .addData("msgId", "m-17").addData("logId", "l-17").addData("msgType", "UserPushMessage")
                .addData("title", "Order shipped")
                .addData("alert", "{\"body\":\"Order shipped\\nYour parcel left\"}")
                .addData("skipUrl", "lcd://common/previewFile?fileName=order.pdf&url=" + pdf)
                .build();
        // The service is created by Robolectric and onMessageReceived is called directly, so no
        // FCM connection is involved.
        Robolectric.setupService(GooglePushReceiveService.class).onMessageReceived(push);

        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        // The notification may be posted off the calling thread, so the test waits until at least
        // one exists before reading index 0.
        ScreenJobs.until(() -> !shadowOf(notifications).getAllNotifications().isEmpty());
        assertNotNull(notifications.getNotificationChannel("msgChannelId"));
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Order shipped", shown.extras.getString(Notification.EXTRA_TITLE));

        // The main screen runs; the click goes to the page of the skip url.
        ProviderManager.getAppProvider().setIsMainActivityRunning(true);
        // The Intent stored in the notification's PendingIntent is the one a user's tap would
        // fire, so starting the dispatcher with it stands for the click.
        Intent click = shadowOf(shown.contentIntent).getSavedIntent();
        Robolectric.buildActivity(PushDispatcherActivity.class, click).setup();
        Intent started = ScreenJobs.next();
        assertEquals(PreviewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(pdf, started.getStringExtra("pdf_url"));
        // The read mark is sent in the background, so the test waits for the server to record it,
        // then checks that its msgId is m-17 from the push.
        ScreenJobs.until(() -> server.lastRequest("/partner/v2/oper/user/message/readMessage") != null);
        assertEquals("m-17", server.lastRequest("/partner/v2/oper/user/message/readMessage").get("msgId").getAsString());
    }

    /**
     * One click Intent is reused for three routes, with login and main-screen state changed
     * between launches: logged out goes to LoginActivity; logged in with the main screen not
     * running goes to MainActivity, which gets the message_content unchanged and
     * FLAG_ACTIVITY_CLEAR_TOP; and with the main screen running, a web skip url goes to
     * MessageDetailActivity.
     */
    @Test
    public void clickOpensLoginWhenLoggedOutTheMainScreenWhenItIsNotRunningAndAWebLinkInTheMessagePage() throws Exception {
        // Built by hand with the extras the dispatcher reads, in place of an Intent taken from a
        // notification.
        Intent click = new Intent(app, PushDispatcherActivity.class)
                .putExtra("message_content", "{\"msgId\":\"m-18\"}").putExtra("isPush", true);
        PreferencesUtil.getInstance().putAppStatusBoolean("isLogin", false);
        Robolectric.buildActivity(PushDispatcherActivity.class, click).setup();
        assertEquals(LoginActivity.class.getName(), ScreenJobs.next().getComponent().getClassName());

        PreferencesUtil.getInstance().putAppStatusBoolean("isLogin", true);
        ProviderManager.getAppProvider().setIsMainActivityRunning(false);
        Robolectric.buildActivity(PushDispatcherActivity.class, click).setup();
        Intent home = ScreenJobs.next();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("{\"msgId\":\"m-18\"}", home.getStringExtra("message_content"));
        // Masking with the flag checks that it is set, whatever other flags the Intent carries.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);

        ProviderManager.getAppProvider().setIsMainActivityRunning(true);
        String page = server.fileUrl() + "/files/news.html";
        // Replacing message_content on the same Intent gives the third launch a title and an http
        // skip url.
        click.putExtra("message_content", "{\"msgId\":\"m-19\",\"title\":\"News\",\"skipUrl\":\"" + page + "\"}");
        Robolectric.buildActivity(PushDispatcherActivity.class, click).setup();
        Intent detail = ScreenJobs.next();
        assertEquals(MessageDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen is started from the captured Intent so that its WebView can be read.
        MessageDetailActivity shown = Robolectric.buildActivity(MessageDetailActivity.class, detail).setup().get();
        String loaded = shadowOf((WebView) shown.findViewById(R.id.message_detail_web)).getLastLoadedUrl();
        // Only a prefix is compared, because the language value comes last and is left unchecked;
        // the message has no time, so msgTime is 0, and fromPush and fromClick are both true for a
        // notification click.
        assertTrue(loaded, loaded.startsWith(page + "?title=News&msgTime=0&fromPush=true&fromClick=true&language="));
    }
}
