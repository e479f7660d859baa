package com.tellaza.imouinstaller.utils.webview.webviewWithJsBridge;

import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.tellaza.imouinstaller.utils.webview.webviewWithJsBridge.interfacePackage.CallBackFunction;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * A web view with a message bridge to its page's JavaScript (assets/WebViewJavascriptBridge.js,
 * which BridgeWebViewClient loads into each page). callHandler sends {handlerName, data,
 * callbackId} to the page's handler; the page queues its answers {responseId, responseData} and
 * signals with the url yy://__QUEUE_MESSAGE__/, upon which the queue is fetched as
 * yy://return/_fetchQueue/[...] and each answer goes to its callback.
 */
public class BridgeWebView extends WebView {
    public static final String SCHEME = "yy://";
    public static final String QUEUE_HAS_MESSAGE = SCHEME + "__QUEUE_MESSAGE__/";
    public static final String RETURN_DATA = SCHEME + "return/_fetchQueue/";
    static final String JS_HANDLE_MESSAGE = "javascript:WebViewJavascriptBridge._handleMessageFromNative('%s');";
    static final String JS_FETCH_QUEUE = "javascript:WebViewJavascriptBridge._fetchQueue();";

    private final Map<String, CallBackFunction> responseCallbacks = new HashMap<>();
    private long uniqueId = 0;

    public BridgeWebView(Context context) {
        super(context);
        initWebView();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWebView();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWebView();
    }

    /** Sets the view up; subclasses give it their settings and clients. */
    public void initWebView() {
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new com.tellaza.imouinstaller.utils.webview.webviewWithJsBridge.tools.BridgeWebViewClient(this));
    }

    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        JSONObject message = new JSONObject();
        try {
            message.put("handlerName", handlerName);
            message.put("data", data);
            if (callBack != null) {
                String callbackId = "JAVA_CB_" + (++uniqueId) + "_" + System.currentTimeMillis();
                responseCallbacks.put(callbackId, callBack);
                message.put("callbackId", callbackId);
            }
        } catch (JSONException e) {
            return;
        }
        String json = message.toString().replace("\\", "\\\\").replace("'", "\\'");
        if (Looper.myLooper() == Looper.getMainLooper()) {
            loadUrl(String.format(JS_HANDLE_MESSAGE, json));
        }
    }

    /** The page has queued messages: ask for them. */
    public void flushMessageQueue() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            loadUrl(JS_FETCH_QUEUE);
        }
    }

    /** Hands each answer of the fetched queue to the callback it is for. */
    public void handlerReturnData(String url) {
        String json = url.substring(RETURN_DATA.length());
        try {
            JSONArray list = new JSONArray(json);
            for (int i = 0; i < list.length(); i++) {
                JSONObject answer = list.getJSONObject(i);
                String responseId = answer.optString("responseId");
                CallBackFunction function = responseCallbacks.remove(responseId);
                if (function != null) {
                    function.onCallBack(answer.optString("responseData"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
