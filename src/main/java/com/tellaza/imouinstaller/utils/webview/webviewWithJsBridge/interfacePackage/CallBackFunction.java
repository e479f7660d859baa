package com.tellaza.imouinstaller.utils.webview.webviewWithJsBridge.interfacePackage;

/**
 * Receives the page's answer to a handler call.
 */
public interface CallBackFunction {
    void onCallBack(String data);
}
