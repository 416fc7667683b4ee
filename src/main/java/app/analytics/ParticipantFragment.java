package app.analytics;

import android.os.IBinder;

/**
 * Google Analytics v4's internal connection to the device AnalyticsService, as the app's merged
 * code names it (no relation to the round-table screens' fragment): holds the bound service.
 */
public final class ParticipantFragment extends AnalyticsComponent {
    /** The bound service, or null while disconnected. */
    public IBinder connection;
    private final AnalyticsBackend backend;

    public ParticipantFragment(AnalyticsContext container, AnalyticsBackend backend) {
        super(container);
        this.backend = backend;
    }

    @Override
    public void onInitialize() {
    }

    public final boolean isConnected() {
        return connection != null;
    }

    /** Drops the bound service. */
    public final void disconnect() {
        connection = null;
    }

    public final AnalyticsBackend getBackend() {
        return backend;
    }
}
