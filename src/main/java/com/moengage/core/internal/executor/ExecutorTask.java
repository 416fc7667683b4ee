/*
 * Holds a Runnable with a tag and a repeating flag in final fields; the class never runs the task
 * itself.
 */
package com.moengage.core.internal.executor;

public final class ExecutorTask {
    public final boolean repeating;

    public final Runnable task;
    public final String tag;

    public ExecutorTask(String tag, boolean repeating, Runnable task) {
        this.tag = tag;
        this.repeating = repeating;
        this.task = task;
    }
}
