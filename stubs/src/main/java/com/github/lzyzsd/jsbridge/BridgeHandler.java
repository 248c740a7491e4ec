// Stand-in for JsBridge's (com.github.lzyzsd:jsbridge) BridgeHandler: a Java handler that pages call by name.
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {
    void handler(String data, OnBridgeCallback function);
}
