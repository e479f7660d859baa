package com.tellaza.imouinstaller.utils.webview.webviewWithJsBridge.interfacePackage;

/**
 * The screen around a web view: it shows the page's state ("LOADING", "NORMAL", "ERROR") and its
 * loading progress.
 */
public interface WebViewDoAction {
    void showStatusPage(String statusPage);

    void updateProgress(int progress);
}
