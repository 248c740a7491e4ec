/*
 * A WebView with JavaScript on and scrollbars hidden that routes page messages through a JsBridge
 * BridgeHelper. Each constructor calls init, which creates the helper and installs a WebViewClient
 * that passes page-finished and URL-loading events to it. The sendToWeb and default-handler
 * methods hand their work to the same helper, and destroy unregisters the helper's handlers after
 * the view itself is destroyed.
 */
package com.selrevik.video.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeHelper;
import com.github.lzyzsd.jsbridge.IWebView;
import com.github.lzyzsd.jsbridge.OnBridgeCallback;
import com.github.lzyzsd.jsbridge.WebViewJavascriptBridge;

import app.config.AppConfig;

@SuppressLint("SetJavaScriptEnabled")
public class BJsWebView extends WebView implements WebViewJavascriptBridge, IWebView {

    public BridgeHelper bridgeHelper;

    public BJsWebView(Context context) { super(context); init(); }

    public BJsWebView(Context context, AttributeSet attrs) { super(context, attrs); init(); }

    public BJsWebView(Context context, AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); init(); }

    public final void init() {
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        getSettings().setJavaScriptEnabled(true);

        // Debugging of web contents is switched on only in debug builds; the setting is static and
        // covers every WebView in the process.
        if (AppConfig.isDebugBuild()) {
            setWebContentsDebuggingEnabled(true);
        }

        bridgeHelper = new BridgeHelper(this);

        setWebViewClient(new WebViewClient(){

            @Override
            public final void onPageFinished(WebView view, String url) {
                bridgeHelper.onPageFinished();
            }

            @Override
            public final boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The helper's boolean is returned as is, and true tells the WebView not to load
                // this URL itself.
                return bridgeHelper.shouldOverrideUrlLoading(url);
            }

        });

    }

    @Override
    public final void destroy() {
        super.destroy();
        bridgeHelper.unregisterAll();
    }

    public BridgeHelper getBridgeHelper() { return bridgeHelper; }

    /**
     * 发送 js 代码到 web 页面
     * @param js 发送的js
     */
    @Override
    public final void loadJs(String js){
        // Scripts of 2 * 1024 * 1024 = 2,097,152 characters or more run through evaluateJavascript
        // with no result callback. Shorter strings are handed to loadUrl unchanged.
        if(js.length() >= 2 * 1024 * 1024) {
            evaluateJavascript(js, null);
        } else {
            loadUrl(js);
        }
    }

    /**
     * 设置默认的 handler
     */
    public void setDefaultHandler (BridgeHandler defaultHandler) {
        bridgeHelper.setDefaultHandler(defaultHandler);
    }

    @Override
    public final void sendToWeb(String params) {
        // The cast makes the call resolve to the callback overload rather than the varargs one.
        sendToWeb(params, (OnBridgeCallback) null);
    }

    @Override
    public final void sendToWeb(String params, OnBridgeCallback callback) {
        bridgeHelper.sendToWeb(params, callback);
    }

    @Override
    public final void sendToWeb(String cmd, Object... params) {
        bridgeHelper.sendToWeb(cmd, params);
    }
}
