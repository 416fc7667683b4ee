package tasks;

/**
 * Work that runs off the main thread through trimtasks.TaskRunner.
 */
public final class BackgroundTasks {

    private BackgroundTasks() {}

    /** One unit of background work. */
    public abstract static class Task {
        public abstract void execute();
    }
}
