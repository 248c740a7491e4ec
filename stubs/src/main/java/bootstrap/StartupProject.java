/*
 * Stand-in for Alibaba Alpha's Project (not served here): a graph of task.InitTask. Builder.add()
 * adds a task; after() makes the task added last wait for the given one.
 */
package bootstrap;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import task.InitTask;

public final class StartupProject {
    /** Each task with the tasks that wait for it. */
    final Map<InitTask, List<InitTask>> successors;
    /** Each task with how many tasks it waits for. */
    final Map<InitTask, Integer> waits;

    private StartupProject(Builder builder) {
        successors = builder.successors;
        waits = builder.waits;
    }

    public static final class Builder {
        private final Map<InitTask, List<InitTask>> successors = new LinkedHashMap<>();
        private final Map<InitTask, Integer> waits = new LinkedHashMap<>();
        private InitTask last;

        public Builder add(InitTask task) {
            successors.putIfAbsent(task, new ArrayList<>());
            waits.putIfAbsent(task, 0);
            last = task;
            return this;
        }

        public Builder after(InitTask before) {
            if (last == null || !successors.containsKey(before)) {
                throw new IllegalStateException("after() needs an added task and an added predecessor");
            }
            successors.get(before).add(last);
            waits.put(last, waits.get(last) + 1);
            return this;
        }

        public StartupProject create() {
            return new StartupProject(this);
        }
    }
}
