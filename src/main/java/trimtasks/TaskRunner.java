/*
 * Submits background tasks to a shared two-thread pool and keeps each returned Future in a list so
 * that cancelAll can interrupt them. Both methods lock that list.
 */
package trimtasks;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import tasks.BackgroundTasks;

/**
 * Runs background tasks on a small pool and can cancel every task not yet finished.
 */
public final class TaskRunner {

    private static final ExecutorService executor = Executors.newFixedThreadPool(2);
    private static final List<Future<?>> running = new ArrayList<>();

    private TaskRunner() {}

    public static void execute(BackgroundTasks.Task task) {
        synchronized (running) {
            running.add(executor.submit(task::execute));
        }
    }

    public static void cancelAll() {
        synchronized (running) {
            for (Future<?> future : running) {
                // Passing true interrupts a task that is already running, and a task not yet
                // started never runs.
                future.cancel(true);
            }
            running.clear();
        }
    }
}
