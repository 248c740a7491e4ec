package util.thread;

import okhttp3.x_2$a;

/**
 * Static holder, so every user reads and writes this one shared field.
 */
public abstract class HttpClientHolder {

    public static x_2$a client;

}
