/*
 * Holds the thread pool it is given, exposed only as an Executor, next to a CompactMap created
 * empty.
 */
package app.instanceid;

import collection.CompactMap;

import java.util.concurrent.Executor;
import java.util.concurrent.ThreadPoolExecutor;

public final class ExecutorHolder {
    public final Executor executor;
    public final CompactMap pending=new CompactMap();

    public ExecutorHolder(ThreadPoolExecutor threadPoolExecutor) {
        executor=threadPoolExecutor;
    }
}
