/*
 * Page calls reach Java through an object exposed to JavaScript under the name
 * WebViewJavascriptBridge, whereas the real JsBridge passes messages through a URL scheme and a
 * script it injects into the page; this stub also offers no way for native code to call handlers
 * in the page.
 */
package com.github.lzyzsd.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for JsBridge's BridgeWebView (com.github.lzyzsd.jsbridge, not served here): the page
 * calls window.WebViewJavascriptBridge.callHandler(name, data, callbackId); the handler registered
 * under that name runs on the main thread, and its answer is passed to the page's
 * WebViewJavascriptBridge._handleMessageFromNative as {responseId, responseData}.
 */
@SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
public class BridgeWebView extends WebView {

    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    public BridgeWebView(Context context) {
        this(context, null);
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void callHandler(String name, String data, String callbackId) {
                dispatch(name, data, callbackId);
            }
        }, "WebViewJavascriptBridge");
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        handlers.put(handlerName, handler);
    }

    void dispatch(final String name, final String data, final String callbackId) {
        main.post(new Runnable() {
            @Override
            public void run() {
                BridgeHandler handler = handlers.get(name);
                if (handler == null) {
                    return;
                }
                handler.handler(data, new CallBackFunction() {
                    @Override
                    public void onCallBack(String answer) {
                        if (callbackId == null) {
                            return;
                        }
                        try {
                            JSONObject message = new JSONObject();
                            message.put("responseId", callbackId);
                            message.put("responseData", answer);
                            evaluateJavascript("WebViewJavascriptBridge._handleMessageFromNative("
                                    + JSONObject.quote(message.toString()) + ");", null);
                        } catch (Exception ignored) {
                            // A message that cannot be built is not sent.
                        }
                    }
                });
            }
        });
    }
}
