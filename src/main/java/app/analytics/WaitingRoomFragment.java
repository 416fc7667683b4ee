package app.analytics;

import android.os.Handler;
import android.os.Looper;

/**
 * Google Analytics v4's internal scheduled component, as the app's merged code names it (no
 * relation to the meeting screens' fragment): runs work on the main looper after its interval.
 */
public final class WaitingRoomFragment extends AnalyticsComponent {
    /** Delay in milliseconds between two runs of the scheduled work. */
    public long interval;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public WaitingRoomFragment(AnalyticsContext container, long interval) {
        super(container);
        this.interval = interval;
    }

    @Override
    public void onInitialize() {
    }

    /** Runs {@code task} after {@code delayMillis}. */
    public final void schedule(Runnable task, long delayMillis) {
        handler.postDelayed(task, delayMillis);
    }
}
