package app.analytics;

/**
 * Google Analytics v4's internal service connection, as the app's merged code names it: tells its
 * owning {@link ParticipantFragment} about the device AnalyticsService.
 */
public final class ServiceConnectionCallback {
    public final ParticipantFragment owner;

    public ServiceConnectionCallback(ParticipantFragment owner) {
        this.owner = owner;
    }
}
