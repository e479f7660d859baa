package com.tellaza.imouinstaller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebViewClient;

import com.sun.net.httpserver.HttpServer;
import com.tellaza.imouinstaller.utils.container.CommonWebActivity;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The web container as the RN pages open it ("goLocalPageView" with fromTag webViewPage): the page
 * loads, the bridge script goes into it, and a handler call is answered through the bridge's queue.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WebContainerTest {
    /** A local page host; the container checks with HEAD that the page answers. */
    static HttpServer host;
    static final AtomicInteger checks = new AtomicInteger();

    @BeforeClass
    public static void startHost() throws IOException {
        host = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        host.createContext("/help.html", ex -> {
            checks.incrementAndGet();
            byte[] page = "<html><title>Help</title></html>".getBytes(StandardCharsets.UTF_8);
            boolean head = "HEAD".equals(ex.getRequestMethod());
            ex.sendResponseHeaders(200, head ? -1 : page.length);
            try (OutputStream out = ex.getResponseBody()) {
                if (!head) {
                    out.write(page);
                }
            }
        });
        host.start();
    }

    @AfterClass
    public static void stopHost() {
        host.stop(0);
    }

    static CommonWebActivity open(String url) throws Exception {
        ScreenJobs.start();
        Intent started = ScreenJobs.call("lcd://common/goLocalPageView?fromTag=webViewPage&title=Help&url="
                + URLEncoder.encode(url, "UTF-8"));
        assertEquals(CommonWebActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(CommonWebActivity.class, started).setup().get();
    }

    @Test
    public void pageOpensAndItsHandlerAnswersThroughTheBridge() throws Exception {
        String url = "http://127.0.0.1:" + host.getAddress().getPort() + "/help.html";
        CommonWebActivity web = open(url);
        ShadowWebView view = shadowOf(web.mWebView);
        assertEquals(url, view.getLastLoadedUrl());
        ScreenJobs.until(() -> checks.get() > 0);
        shadowOf(Looper.getMainLooper()).idle();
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
        CommonWebActivity web = open("http://127.0.0.1:" + host.getAddress().getPort() + "/help.html");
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

    @Test
    public void aPageThatDoesNotAnswerShowsTheNoContentView() throws Exception {
        CommonWebActivity web = open("http://127.0.0.1:" + host.getAddress().getPort() + "/gone.html");
        View noContent = web.findViewById(R.id.no_content);
        ScreenJobs.until(() -> noContent.getVisibility() == View.VISIBLE);
    }
}
