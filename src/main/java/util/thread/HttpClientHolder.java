/*
 * Static slot for a shared OkHttp client builder. It stays null until something assigns it.
 */
package util.thread;

import okhttp3.OkHttpClient;

public abstract class HttpClientHolder {

    public static OkHttpClient.Builder client;

}
