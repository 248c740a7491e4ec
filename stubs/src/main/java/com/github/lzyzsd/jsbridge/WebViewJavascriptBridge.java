// Stand-in for JsBridge's (com.github.lzyzsd:jsbridge) WebViewJavascriptBridge: sending to the page.
package com.github.lzyzsd.jsbridge;

public interface WebViewJavascriptBridge {
    void sendToWeb(String data);

    void sendToWeb(String data, OnBridgeCallback responseCallback);

    void sendToWeb(String function, Object... values);
}
