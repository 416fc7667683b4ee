// Stand-in: Google Analytics for Firebase's internal service callbacks under the name the app's merged code uses:
// the runtime its calls are handed to.
package measurement;

public final class ServiceCallbacks {
    public final MeasurementRuntime client;

    public ServiceCallbacks(MeasurementRuntime client) {
        this.client = client;
    }
}
