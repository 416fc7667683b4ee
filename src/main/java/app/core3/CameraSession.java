package app.core3;

/**
 * Google Analytics v4's internal worker thread, as the app's merged code names it: the thread
 * {@link WorkerHub#assertWorkerThread()} expects.
 */
public class CameraSession extends Thread {
    public CameraSession(Runnable target, String name) {
        super(target, name);
    }
}
