package com.tellaza.imouinstaller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AlertDialog;

import com.tellaza.imouinstaller.utils.container.CommonWebActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.net.URLEncoder;

import standin.StandInServer;

/**
 * The web container as the RN pages open it ("goLocalPageView" with fromTag webViewPage): a page of the
 * stand-in server's file port loads, the bridge script goes into it, and a handler call is answered
 * through the bridge's queue.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WebContainerTest {
    /** The app's page host: the stand-in server's file port. The container checks with HEAD that a page answers. */
    static final StandInServer server = StandInServer.shared();

    static CommonWebActivity open(String url) throws Exception {
        ScreenJobs.start();
        Intent started = ScreenJobs.call("lcd://common/goLocalPageView?fromTag=webViewPage&title=Help&url="
                + URLEncoder.encode(url, "UTF-8"));
        assertEquals(CommonWebActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(CommonWebActivity.class, started).setup().get();
    }

    @Test
    public void pageOpensAndItsHandlerAnswersThroughTheBridge() throws Exception {
        server.reset();
        String url = server.fileUrl() + "/files/pages/installer-week.html";
        CommonWebActivity web = open(url);
        ShadowWebView view = shadowOf(web.mWebView);
        assertEquals(url, view.getLastLoadedUrl());
        // The check's HEAD is answered; a failed check would show the no-content view just after.
        ScreenJobs.until(() -> server.lastRequest("/files/pages/installer-week.html") != null);
        long end = System.currentTimeMillis() + 500;
        ScreenJobs.until(() -> System.currentTimeMillis() > end);
        assertEquals(View.GONE, web.findViewById(R.id.no_content).getVisibility());

        // The page has loaded: the bridge script goes in.
        WebViewClient client = view.getWebViewClient();
        client.onPageFinished(web.mWebView, url);
        assertTrue(view.getLastLoadedUrl().contains("WebViewJavascriptBridge"));

        // A call to the page's handler, which queues its answer and signals the queue.
        String[] answer = new String[1];
        web.mWebView.callHandler("callBackImage", "data:image/png;base64,AAAA", data -> answer[0] = data);
        String sent = view.getLastLoadedUrl();
        String prefix = "javascript:WebViewJavascriptBridge._handleMessageFromNative('";
        assertTrue(sent, sent.startsWith(prefix));
        JSONObject message = new JSONObject(sent.substring(prefix.length(), sent.length() - 3));
        assertEquals("callBackImage", message.getString("handlerName"));
        assertTrue(client.shouldOverrideUrlLoading(web.mWebView, "yy://__QUEUE_MESSAGE__/"));
        assertEquals("javascript:WebViewJavascriptBridge._fetchQueue();", view.getLastLoadedUrl());
        String queue = "[{\"responseId\":\"" + message.getString("callbackId") + "\",\"responseData\":\"saved\"}]";
        assertTrue(client.shouldOverrideUrlLoading(web.mWebView,
                "yy://return/_fetchQueue/" + URLEncoder.encode(queue, "UTF-8")));
        assertEquals("saved", answer[0]);
    }

    /** The container's own client is the web view's: payment and quotation pages and phone links go to other apps. */
    @Test
    public void paymentAndQuotationPagesAndPhoneLinksGoToOtherApps() throws Exception {
        CommonWebActivity web = open(server.fileUrl() + "/files/pages/installer-week.html");
        WebViewClient client = shadowOf(web.mWebView).getWebViewClient();
        for (String page : new String[]{"https://wx.tenpay.com/pay?id=1", "https://shop.example/quotation?id=3"}) {
            assertTrue(client.shouldOverrideUrlLoading(web.mWebView, page));
            Intent out = shadowOf(web).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, out.getAction());
            assertEquals(page, out.getDataString());
        }
        shadowOf(web.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        assertTrue(client.shouldOverrideUrlLoading(web.mWebView, "tel:+551130001234"));
        Intent dial = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+551130001234", dial.getDataString());
    }

    /** A page's album-only file input opens the album, and an album that answers without a picture ends the input. */
    @Test
    public void anAlbumFileInputOpensTheAlbumAndAnEmptyAnswerEndsIt() throws Exception {
        CommonWebActivity web = open(server.fileUrl() + "/files/pages/installer-week.html");
        Uri[][] answer = {new Uri[0]};
        web.setValueCallback(value -> answer[0] = value);
        web.showPickerDialog("image/photo");
        AlertDialog options = (AlertDialog) ShadowDialog.getLatestDialog();
        options.getListView().performItemClick(null, 0, 0);
        assertEquals(MediaStore.ACTION_PICK_IMAGES, shadowOf(web).getNextStartedActivity().getAction());

        web.launchGallery();
        shadowOf(web).receiveResult(shadowOf(web).getNextStartedActivity(), Activity.RESULT_OK, new Intent());
        assertNull(answer[0]);
    }

    /** The online service's album (below Android 13) asks for pictures and videos: a video picker answers it too. */
    @Test
    public void theOnlineServiceAlbumIsOfferedToAVideoPicker() throws Exception {
        ScreenJobs.start();
        Intent started = ScreenJobs.call("lcd://common/goLocalPageView?fromTag=onlineCustomerServicePage&title=Help&url="
                + URLEncoder.encode(server.fileUrl() + "/files/pages/installer-week.html", "UTF-8"));
        CommonWebActivity web = Robolectric.buildActivity(CommonWebActivity.class, started).setup().get();
        ComponentName videos = new ComponentName("com.example.videos", "com.example.videos.PickActivity");
        IntentFilter picks = new IntentFilter(Intent.ACTION_PICK);
        picks.addCategory(Intent.CATEGORY_DEFAULT);
        picks.addDataType("video/*");
        shadowOf(web.getPackageManager()).addActivityIfNotPresent(videos);
        shadowOf(web.getPackageManager()).addIntentFilterForActivity(videos, picks);

        web.launchGallery();
        Intent pick = shadowOf(web).getNextStartedActivity();
        assertTrue(web.getPackageManager().queryIntentActivities(pick, 0).stream()
                .anyMatch(picker -> videos.getClassName().equals(picker.activityInfo.name)));
    }

    @Test
    public void aPageThatDoesNotAnswerShowsTheNoContentView() throws Exception {
        CommonWebActivity web = open(server.fileUrl() + "/files/pages/gone.html");
        View noContent = web.findViewById(R.id.no_content);
        ScreenJobs.until(() -> noContent.getVisibility() == View.VISIBLE);
    }
}
