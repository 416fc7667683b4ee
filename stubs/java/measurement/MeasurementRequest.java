// Stand-in: Google Analytics for Firebase's internal app metadata under the name the app's merged code uses: the
// app a service call is made for.
package measurement;

public final class MeasurementRequest {
    public final String appId;

    public MeasurementRequest(String appId) {
        this.appId = appId;
    }
}
