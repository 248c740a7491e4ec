/*
 * Fetches a URL synchronously with OkHttp and either hands the response body stream to a
 * DownloadCallback or reports an error to it. While the request runs, its Call and callback are
 * kept in two concurrent maps keyed by URL, so cancel from another thread can abort it and notify
 * the callback. Both entries are removed before the response is examined, so cancel only acts
 * during the network call. A response is accepted only if it declares a positive Content-Length or
 * chunked transfer encoding.
 */
package app.download;

import android.util.Log;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.util.concurrent.ConcurrentHashMap;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

import app.net.callback.DownloadCallback;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import errors.DownloadException;
import errors.EmptyBodyException;
import errors.MissingLengthException;

public final class OkHttpDownloader  {

    public final OkHttpClient client;

    /**
     * In-flight calls keyed by URL; a second download of the same URL replaces the earlier entry.
     */
    public final ConcurrentHashMap<String, Call> calls;

    public final ConcurrentHashMap<String, DownloadCallback> callbacks;

    public OkHttpDownloader(OkHttpClient client) {
        calls = new ConcurrentHashMap<>();
        callbacks = new ConcurrentHashMap<>();

        this.client = client;
    }

    public OkHttpDownloader() {
        calls = new ConcurrentHashMap<>();
        callbacks = new ConcurrentHashMap<>();

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(5, TimeUnit.SECONDS);
        builder.readTimeout(5, TimeUnit.SECONDS);
        builder.writeTimeout(5, TimeUnit.SECONDS);
        client = builder.build();
    }

    /**
     * Does nothing unless this URL's request is currently executing; otherwise it cancels the
     * call, fires onCancel and drops both map entries.
     */
    public void cancel(String url) {
        Call call = calls.get(url);
        if (call != null) {
            call.cancel();

            DownloadCallback callback = callbacks.get(url);
            if (callback != null) {
                callback.onCancel();
            }
            calls.remove(url);
            callbacks.remove(url);
        }
    }

    /**
     * Blocks the calling thread until the response headers arrive, so on Android it cannot run on
     * the main thread.
     */
    public void download(String url, DownloadCallback callback) {
        callbacks.put(url, callback);

        Request.Builder reqBuilder = new Request.Builder();
        try {
            reqBuilder.url(url);
        } catch (Exception e) {
            Log.e("OkDownloader", "build download url failed: " + e);
            callbacks.remove(url);
            callback.onError(e);
            return;
        }
        Request req = reqBuilder.build();

        Call call = client.newCall(req);
        calls.put(url, call);
        Response response;
        try {
            // A call cancelled through cancel typically ends here with an IOException, so its
            // callback gets onError after onCancel.
            response = FirebasePerfOkHttpClient.execute(call);
        } catch (IOException e) {
            Log.e("OkDownloader", "execute download request failed: " + e.getMessage());
            calls.remove(url);
            callbacks.remove(url);
            callback.onError(new DownloadException(url, e));
            return;
        }
        calls.remove(url);
        callbacks.remove(url);

        if (response.body() == null) {
            callback.onError(new EmptyBodyException());
            return;
        }

        HashMap<String, String> headers = new HashMap<>();
        Headers headerFields = response.headers();
        TreeSet<String> names = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
        int count = headerFields.size();

        for (int index = 0; index < count; ++index) {
            names.add(headerFields.name(index));
        }

        Iterator<String> iterator = Collections.unmodifiableSet(names).iterator();

        while (iterator.hasNext()) {
            String name = iterator.next();
            headers.put(name, headerFields.get(name));
        }
        String contentLengthStr = headerFields.get("Content-Length");
        // A missing Content-Length counts as 0; if Transfer-Encoding is also absent, the check
        // below fails with MissingLengthException.
        long contentLength = contentLengthStr == null ? 0 : Long.parseLong(contentLengthStr);
        try {
            boolean chunked = "chunked".equalsIgnoreCase(headerFields.get("Transfer-Encoding"));
            if (!(contentLength > 0 || chunked)) {
                throw new MissingLengthException();
            }
        } catch (MissingLengthException e) {
            // Closing the response releases the connection, because the body is never handed out
            // on this path.
            response.close();
            callback.onError(e);
            return;
        }

        // The stream is left open here; closing it is left to the callback.
        callback.onStream(response.body().byteStream());
    }

}
