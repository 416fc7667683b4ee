// Stand-in: Google Analytics for Firebase's internal session (the scion front end) under the name the app's merged
// code uses: its runtime and the event listeners added to it; only the members it calls.
package measurement;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import listeners.MeasurementListener;

public final class MeasurementSession {
    public final MeasurementRuntime delegate;
    public final Set<MeasurementListener> listeners = new CopyOnWriteArraySet<>();
    public boolean initialized;
    /** Whether measurement is on for this session, or null while not set. */
    public Boolean measurementEnabled;

    public MeasurementSession(MeasurementRuntime delegate) {
        this.delegate = delegate;
    }

    public void initialize() {
        initialized = true;
    }

    /** Turns measurement on or off; with {@code persist}, also in the runtime's stored settings. */
    public void applyFlag(Boolean enabled, boolean persist) {
        measurementEnabled = enabled;
        if (persist) {
            delegate.getSettings().measurementEnabled = enabled;
        }
    }

    public void addListener(MeasurementListener listener) {
        listeners.add(listener);
    }
}
