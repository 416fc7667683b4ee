// Stand-in: Google Analytics for Firebase's AppMeasurementDynamiteService as the app's shrunk copy of it is laid out
// (the served one keeps its runtime in an obfuscated field): the runtime it runs.
package measurement;

public final class AppMeasurementDynamiteService {
    public final MeasurementRuntime a;

    public AppMeasurementDynamiteService(MeasurementRuntime a) {
        this.a = a;
    }
}
