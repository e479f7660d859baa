package com.tellaza.imouinstaller.utils.webview.webviewWithJsBridge.tools;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tellaza.imouinstaller.utils.webview.webviewWithJsBridge.BridgeWebView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

/**
 * Loads the bridge script into each finished page and takes the bridge's yy:// urls out of normal
 * loading: a queue signal fetches the queue, a returned queue goes to the web view's callbacks.
 */
public class BridgeWebViewClient extends WebViewClient {
    public static final String BRIDGE_JS = "WebViewJavascriptBridge.js";
    private final BridgeWebView webView;

    public BridgeWebViewClient(BridgeWebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        try {
            // The url is decoded before matching, so the queue's JSON arrives readable; if
            // decoding fails, the raw url is matched instead.
            url = URLDecoder.decode(url, "UTF-8");
        } catch (IllegalArgumentException | IOException ignored) {
        }
        // RETURN_DATA begins with SCHEME, so it must be tested first, or returned queues would
        // only trigger another fetch.
        if (url.startsWith(BridgeWebView.RETURN_DATA)) {
            webView.handlerReturnData(url);
            return true;
        } else if (url.startsWith(BridgeWebView.SCHEME)) {
            webView.flushMessageQueue();
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        try (InputStream in = view.getContext().getAssets().open(BRIDGE_JS)) {
            // available() sizes the buffer for the whole asset. The loop is needed because read
            // may return fewer bytes than asked, and off counts the bytes actually read.
            byte[] data = new byte[in.available()];
            int off = 0;
            while (off < data.length) {
                int n = in.read(data, off, data.length - off);
                if (n < 0) break;
                off += n;
            }
            view.loadUrl("javascript:" + new String(data, 0, off, StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
