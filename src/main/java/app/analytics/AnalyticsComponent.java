package app.analytics;

import android.util.Log;

/**
 * Google Analytics v4's internal component base, as the app's merged code names it: a part of the
 * {@link AnalyticsContext} that is initialized once and logs under the GAv4 tag.
 */
public abstract class AnalyticsComponent {
    public final AnalyticsContext container;
    private boolean initialized;

    public AnalyticsComponent(AnalyticsContext container) {
        this.container = container;
    }

    /** The component's own set-up, run once by {@link #initialize()}. */
    public abstract void onInitialize();

    public final void initialize() {
        onInitialize();
        initialized = true;
    }

    /** Throws IllegalStateException until {@link #initialize()} has run. */
    public final void ensureInitialized() {
        if (!initialized) {
            throw new IllegalStateException("Not initialized");
        }
    }

    public final void logMessage(String message) {
        Log.v("GAv4", message);
    }

    public final void logMessageWithValue(Object value, String message) {
        Log.v("GAv4", message + ", " + value);
    }

    public final void logWarningWithValue(Object value, String message) {
        Log.w("GAv4", message + ", " + value);
    }
}
