// Stand-in for JsBridge's (com.github.lzyzsd:jsbridge) BridgeHelper: the Java side of the page bridge.
// On each finished page it injects window.WebViewJavascriptBridge (registerHandler, callHandler, send).
// The page queues messages and signals "yy://__QUEUE_MESSAGE__/"; Java then asks for the queue, which
// comes back as "yy://return/_fetchQueue/<json>". Each message goes to the handler registered under its
// handlerName (or the default handler); a handler's answer, and messages Java sends, reach the page
// through WebViewJavascriptBridge._handleMessageFromNative(json).
package com.github.lzyzsd.jsbridge;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BridgeHelper implements WebViewJavascriptBridge {

    static final String QUEUE_SCHEMA = "yy://__QUEUE_MESSAGE__/";
    static final String RETURN_SCHEMA = "yy://return/";
    static final String FETCH_QUEUE = "_fetchQueue";

    /**
     * The bridge script is built in here as a single string and injected on each finished page,
     * whereas the library loads its WebViewJavascriptBridge.js from the app's assets.
     */
    static final String BRIDGE_JS = "(function(){if(window.WebViewJavascriptBridge)return;"
            + "var queue=[],handlers={},callbacks={},seq=0,frame=document.createElement('iframe');"
            + "frame.style.display='none';document.documentElement.appendChild(frame);"
            + "function post(m){queue.push(m);frame.src='" + QUEUE_SCHEMA + "';}"
            + "function send(name,data,cb){var m={data:data};if(name)m.handlerName=name;"
            + "if(cb){m.callbackId='cb_'+(++seq)+'_'+Date.now();callbacks[m.callbackId]=cb;}post(m);}"
            + "var bridge=window.WebViewJavascriptBridge={"
            + "registerHandler:function(n,h){handlers[n]=h;},callHandler:send,"
            + "send:function(d,cb){send(null,d,cb);},init:function(h){bridge._defaultHandler=h;},"
            + "_fetchQueue:function(){var s=JSON.stringify(queue);queue=[];"
            + "frame.src='" + RETURN_SCHEMA + FETCH_QUEUE + "/'+encodeURIComponent(s);},"
            + "_handleMessageFromNative:function(json){var m=JSON.parse(json);"
            + "if(m.responseId){var c=callbacks[m.responseId];delete callbacks[m.responseId];"
            + "if(c)c(m.responseData);return;}"
            + "var reply=function(d){if(m.callbackId)post({responseId:m.callbackId,responseData:d});};"
            + "var h=m.handlerName?handlers[m.handlerName]:bridge._defaultHandler;if(h)h(m.data,reply);}};"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');"
            + "e.bridge=bridge;document.dispatchEvent(e);})();";

    private final IWebView webView;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Map<String, OnBridgeCallback> callbacks = new HashMap<>();
    private BridgeHandler defaultHandler;
    // Messages sent before the first page finished; null once the bridge script is in the page.
    private List<JSONObject> startupMessages = new ArrayList<>();
    private long uniqueId;

    public BridgeHelper(IWebView webView) {
        this.webView = webView;
    }

    public void setDefaultHandler(BridgeHandler handler) {
        defaultHandler = handler;
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            handlers.put(handlerName, handler);
        }
    }

    public void unregisterAll() {
        handlers.clear();
        callbacks.clear();
    }

    public void onPageFinished() {
        webView.loadJs("javascript:" + BRIDGE_JS);
        List<JSONObject> pending = startupMessages;
        startupMessages = null;
        if (pending != null) {
            for (JSONObject m : pending) {
                dispatch(m);
            }
        }
    }

    /** True for the bridge's own URLs, which the web view must not load. */
    public boolean shouldOverrideUrlLoading(String url) {
        if (url.startsWith(RETURN_SCHEMA)) {
            String rest = url.substring(RETURN_SCHEMA.length());
            int slash = rest.indexOf('/');
            String function = slash < 0 ? rest : rest.substring(0, slash);
            String data = slash < 0 ? "" : decode(rest.substring(slash + 1));
            if (FETCH_QUEUE.equals(function)) {
                receiveQueue(data);
            } else {
                OnBridgeCallback callback = callbacks.remove(function);
                if (callback != null) {
                    callback.onCallBack(data);
                }
            }
            return true;
        }
        if (url.startsWith("yy://")) {
            webView.loadJs("javascript:WebViewJavascriptBridge." + FETCH_QUEUE + "();");
            return true;
        }
        return false;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s.replaceAll("%(?![0-9a-fA-F]{2})", "%25").replace("+", "%2B"), "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private void receiveQueue(String json) {
        JSONArray list;
        try {
            list = new JSONArray(json);
        } catch (JSONException e) {
            return;
        }
        for (int i = 0; i < list.length(); i++) {
            JSONObject m = list.optJSONObject(i);
            if (m == null) {
                continue;
            }
            String responseId = string(m, "responseId");
            if (responseId != null) {
                OnBridgeCallback callback = callbacks.remove(responseId);
                if (callback != null) {
                    callback.onCallBack(string(m, "responseData"));
                }
                continue;
            }
            final String callbackId = string(m, "callbackId");
            OnBridgeCallback reply = data -> {
                if (callbackId != null) {
                    JSONObject response = new JSONObject();
                    put(response, "responseId", callbackId);
                    put(response, "responseData", data);
                    queue(response);
                }
            };
            String name = string(m, "handlerName");
            BridgeHandler handler = name != null ? handlers.get(name) : defaultHandler;
            if (handler != null) {
                handler.handler(string(m, "data"), reply);
            }
        }
    }

    private static String string(JSONObject m, String key) {
        return m.isNull(key) ? null : m.optString(key);
    }

    private static void put(JSONObject m, String key, Object value) {
        try {
            m.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private void queue(JSONObject m) {
        if (startupMessages != null) {
            startupMessages.add(m);
        } else {
            dispatch(m);
        }
    }

    private void dispatch(JSONObject m) {
        loadJs("javascript:WebViewJavascriptBridge._handleMessageFromNative(" + JSONObject.quote(m.toString()) + ");");
    }

    // Scripts go to the web view on the main thread only.
    private void loadJs(String js) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            webView.loadJs(js);
        } else {
            mainHandler.post(() -> webView.loadJs(js));
        }
    }

    @Override
    public void sendToWeb(String data) {
        sendToWeb(data, (OnBridgeCallback) null);
    }

    @Override
    public void sendToWeb(String data, OnBridgeCallback responseCallback) {
        JSONObject m = new JSONObject();
        put(m, "data", data);
        if (responseCallback != null) {
            String callbackId = "JAVA_CB_" + (++uniqueId) + "_" + System.currentTimeMillis();
            callbacks.put(callbackId, responseCallback);
            put(m, "callbackId", callbackId);
        }
        queue(m);
    }

    @Override
    public void sendToWeb(String function, Object... values) {
        loadJs("javascript:" + String.format(function, values));
    }
}
