/*
 * Stand-in for Alibaba Alpha's AlphaManager (not served here): holds one StartupProject per process
 * mode (1 main process, 2 other processes, 3 every process) and start() runs the one for this
 * process. A task starts once all tasks it waits for have finished: main-thread tasks on the main
 * looper (inline when not async and start() is called on the main thread), others on a worker.
 */
package bootstrap;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import task.InitTask;

public final class StartupManager {
    private static StartupManager instance;

    private final Context context;
    private final Map<Integer, StartupProject> projects = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService worker = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "startup-task");
        thread.setDaemon(true);
        return thread;
    });
    private Map<InitTask, Integer> waits;
    private StartupProject running;

    private StartupManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized StartupManager getInstance(Context context) {
        if (instance == null) {
            instance = new StartupManager(context);
        }
        return instance;
    }

    public void addProject(StartupProject project, int mode) {
        projects.put(mode, project);
    }

    public void start() {
        StartupProject project = projects.get(isMainProcess() ? 1 : 2);
        if (project == null) {
            project = projects.get(3);
        }
        if (project == null) {
            return;
        }
        synchronized (this) {
            running = project;
            waits = new HashMap<>(project.waits);
        }
        for (Map.Entry<InitTask, Integer> entry : project.waits.entrySet()) {
            if (entry.getValue() == 0) {
                schedule(entry.getKey());
            }
        }
    }

    private void schedule(InitTask task) {
        if (!task.runsOnMainThread()) {
            worker.execute(() -> execute(task));
        } else if (!task.runsAsync() && Looper.myLooper() == Looper.getMainLooper()) {
            execute(task);
        } else {
            mainHandler.post(() -> execute(task));
        }
    }

    private void execute(InitTask task) {
        task.run();
        List<InitTask> next;
        synchronized (this) {
            next = running.successors.get(task);
        }
        for (InitTask successor : next) {
            boolean ready;
            synchronized (this) {
                int left = waits.get(successor) - 1;
                waits.put(successor, left);
                ready = left == 0;
            }
            if (ready) {
                schedule(successor);
            }
        }
    }

    private boolean isMainProcess() {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == Process.myPid()) {
                    return context.getPackageName().equals(info.processName);
                }
            }
        }
        return true;
    }
}
