/*
 * Stand-in for Alibaba Alpha's Task (not served here): one startup task of a
 * bootstrap.StartupProject. It runs on the main thread or on a worker; a main-thread task that is
 * async is posted to the main looper instead of being run inline by StartupManager.start().
 */
package task;

public abstract class InitTask {
    private final String name;
    private final boolean mainThread;
    private final boolean async;

    public InitTask(String name, boolean isMainThread, boolean isAsync) {
        this.name = name;
        this.mainThread = isMainThread;
        this.async = isAsync;
    }

    public abstract void run();

    @Override
    public String toString() {
        return name;
    }

    public final boolean runsOnMainThread() {
        return mainThread;
    }

    public final boolean runsAsync() {
        return async;
    }
}
