/*
 * Thread factory that gives every thread it creates the same fixed name and the daemon flag chosen
 * at construction.
 */
package util.thread;

import java.util.concurrent.ThreadFactory;

/**
 * 线程工厂（Thread）
 *
 */

public final class NamedThreadFactory implements ThreadFactory {

    public final boolean daemon;
    public final String name;

    public NamedThreadFactory(String nameFormat, boolean daemon) {
        this.name = nameFormat;
        this.daemon = daemon;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        // The name is used exactly as given and is not formatted per thread.
        Thread result = new Thread(runnable, name);

        // A daemon thread does not by itself keep the JVM running.
        result.setDaemon(daemon);
        return result;
    }
}
