// Stand-in for JsBridge's (com.github.lzyzsd:jsbridge) IWebView: the web view a BridgeHelper runs scripts in.
package com.github.lzyzsd.jsbridge;

public interface IWebView {
    void loadJs(String js);
}
