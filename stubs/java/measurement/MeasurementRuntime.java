// Stand-in: Google Analytics for Firebase's internal measurement runtime under the name the app's merged code uses:
// its settings, its session and the requests it has processed; only the members it calls.
package measurement;

import java.util.ArrayList;
import java.util.List;

public final class MeasurementRuntime {
    private final AppSettings settings = new AppSettings();
    public final MeasurementSession session = new MeasurementSession(this);
    public final List<MeasurementRequest> processed = new ArrayList<>();
    private boolean prepared;

    public AppSettings getSettings() {
        return settings;
    }

    /** Readies the runtime for {@link #process}. */
    public void prepare() {
        prepared = true;
    }

    public void process(MeasurementRequest request) {
        if (!prepared) {
            throw new IllegalStateException("Runtime not prepared");
        }
        processed.add(request);
    }

    /** Throws IllegalStateException unless the session exists and has been initialized. */
    public static void checkComponent(MeasurementSession session) {
        if (session == null) {
            throw new IllegalStateException("Component not created");
        }
        if (!session.initialized) {
            throw new IllegalStateException("Component not initialized: " + session.getClass());
        }
    }
}
