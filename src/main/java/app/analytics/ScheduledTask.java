package app.analytics;

/**
 * Google Analytics v4's internal delayed task, as the app's merged code names it: a Runnable of an
 * {@link AnalyticsContext} whose work is {@link #execute()}.
 */
public abstract class ScheduledTask implements Runnable {
    public final AnalyticsContext container;

    public ScheduledTask(AnalyticsContext container) {
        this.container = container;
    }

    public abstract void execute();

    @Override
    public final void run() {
        execute();
    }
}
