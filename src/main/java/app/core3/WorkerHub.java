/*
 * Holds the application context, a dispatcher built around this hub, and a listener list. Its
 * static assertWorkerThread lets other code fail fast when it is called from a thread other than a
 * CameraSession.
 */
package app.core3;

import android.content.Context;

import java.util.concurrent.CopyOnWriteArrayList;

import checks.Checks;

public final class WorkerHub {

    public static volatile WorkerHub instance;
    public final Context context;
    public final MediaItem dispatcher;
    /**
     * A copy-on-write list, so iterating over it while listeners are added or removed does not
     * throw ConcurrentModificationException.
     */
    public final CopyOnWriteArrayList listeners;
    public Thread.UncaughtExceptionHandler exceptionHandler;
    public volatile app.analytics.AnalyticsTracker analyticsService;

    public WorkerHub(Context context) {
        // Keeps the application context, not the context passed in, and fails the null check if
        // there is none.
        Context applicationContext = context.getApplicationContext();
        Checks.checkNotNull(applicationContext);
        this.context = applicationContext;
        this.dispatcher = new MediaItem(this);
        this.listeners = new CopyOnWriteArrayList();
        // created only for its side effects
        new QualitySelectListener();
    }

    public static void assertWorkerThread() {
        if (!(Thread.currentThread() instanceof CameraSession)) {
            throw new IllegalStateException("Call expected from worker thread");
        }
    }

}
