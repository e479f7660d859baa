/*
 * Bridge-enabled WebView that applies fixed settings and installs its own page and chrome clients.
 * It reports page state to an optional WebViewDoAction as LOADING, NORMAL or ERROR status pages,
 * plus progress updates. initWebView runs configSettings and then initClients before registering
 * the clients, because the client fields stay null until initClients creates them. The loading
 * flag is cleared by the callbacks and can be set from outside through setLoading.
 */
package com.tellaza.imouinstaller.utils.webview;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.util.AttributeSet;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.tellaza.common.utils.StringUtils;
import com.tellaza.imouinstaller.utils.webview.webviewWithJsBridge.BridgeWebView;
import com.tellaza.imouinstaller.utils.webview.webviewWithJsBridge.interfacePackage.WebViewDoAction;
import com.tellaza.imouinstaller.utils.webview.webviewWithJsBridge.tools.BridgeWebViewClient;

import java.util.Map;

public class CommonWebView extends BridgeWebView {
    public Context context;

    public BridgeWebViewClient webViewClient;
    public WebChromeClient chromeClient;
    public WebViewDoAction doAction;

    /**
     * Set to true only through setLoading; the client callbacks clear it when a page finishes or
     * fails.
     */
    public boolean loading;

    public CommonWebView(Context context) {
        super(context);
        this.context = context;
    }

    public CommonWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public CommonWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * doAction is read inside each callback rather than captured here, so a listener set later
     * with setDoAction still receives events.
     */
    public final void initClients() {
        webViewClient = new BridgeWebViewClient(this) {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (doAction != null) {
                    doAction.showStatusPage("LOADING");
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The status page is chosen only once progress reaches 100; an earlier finish only
                // clears the loading flag.
                if (view.getProgress() == 100) {
                    // A reload placeholder URL or a fixed error-page title counts as a failed load
                    // even though the page finished.
                    if ("browser://reload_webview".equals(url) || "网页无法打开".equals(view.getTitle())) {
                        if (doAction != null) {
                            doAction.showStatusPage("ERROR");
                        }
                    } else {
                        if (doAction != null) {
                            doAction.showStatusPage("NORMAL");
                        }
                    }
                }
                loading = false;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Errors reported before progress reaches 100 leave the status page unchanged and
                // only clear the loading flag.
                if (view.getProgress() == 100) {
                    if (doAction != null) {
                        doAction.showStatusPage("ERROR");
                    }
                }
                loading = false;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                if (view.getProgress() == 100) {
                    if (doAction != null) {
                        doAction.showStatusPage("ERROR");
                    }
                }
                loading = false;
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                Map<String, String> requestHeaders = request.getRequestHeaders();
                // A failed image request (Accept containing "image/") returns early, so it clears
                // no flag and changes no status. Other HTTP errors only clear the loading flag.
                if (requestHeaders.size() > 0 && requestHeaders.containsKey("Accept")) {
                    String accept = requestHeaders.get("Accept");
                    if (StringUtils.isNotEmpty(accept)) {
                        if (accept.contains("image/")) {
                            return;
                        }
                    }
                }
                loading = false;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
                // Any certificate error cancels the load instead of proceeding.
                handler.cancel();
            }
        };

        chromeClient = new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Matching is by case-sensitive substring, so a title such as "Top 500" shows the
                // error page while "Error" does not.
                if (title.contains("403") || title.contains("404") ||
                        title.contains("405") ||
                        title.contains("500") ||
                        title.contains("error") ||
                        title.contains("Forbidden")||
                        title.contains("网页无法打开")) {
                    if (doAction != null) {
                        doAction.showStatusPage("ERROR");
                    }
                }
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
                // Asks the user for each request, with the origin as the dialog title. OK grants,
                // while Cancel or dismissing the dialog denies. The third argument false means the
                // choice is not retained.
                new AlertDialog.Builder(context)
                        .setTitle(origin)
                        .setPositiveButton(android.R.string.ok, (d, w) -> callback.invoke(origin, true, false))
                        .setNegativeButton(android.R.string.cancel, (d, w) -> callback.invoke(origin, false, false))
                        .setOnCancelListener(d -> callback.invoke(origin, false, false))
                        .show();
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Forwards the raw 0-100 progress to the listener without touching the loading
                // flag.
                if (doAction != null) {
                    doAction.updateProgress(newProgress);
                }
            }
        };
    }

    public final void configSettings() {
        WebSettings webSettings = getSettings();
        webSettings.setJavaScriptEnabled(true); //设置js可用
        webSettings.setDomStorageEnabled(true);
        webSettings.setSupportZoom(false);
        webSettings.setAllowContentAccess(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setAllowFileAccess(true);//设置可以访问文件
        webSettings.setNeedInitialFocus(false);
        webSettings.setTextZoom(100);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setGeolocationEnabled(true);
        webSettings.setMixedContentMode(webSettings.getMixedContentMode());
        webSettings.setLoadsImagesAutomatically(true);
        //在UA后追加应用标识
        String ua = webSettings.getUserAgentString();
        // Appends the app's package name to the system user agent so that loaded pages can detect
        // this app from that text.
        webSettings.setUserAgentString(ua + "com.tellaza.imouinstaller");
    }

    @Override
    public void initWebView() {
        // Order matters: the clients are created in initClients, so registering them before it
        // runs would pass null clients.
        configSettings();
        initClients();
        setWebViewClient(webViewClient);
        setWebChromeClient(chromeClient);
    }

    public void setDoAction(WebViewDoAction doAction) {
        this.doAction = doAction;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }
}
