// Stand-in for JsBridge's (com.github.lzyzsd:jsbridge) OnBridgeCallback: receives one answer as a string.
package com.github.lzyzsd.jsbridge;

public interface OnBridgeCallback {
    void onCallBack(String data);
}
