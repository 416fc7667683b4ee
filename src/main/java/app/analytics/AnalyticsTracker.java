package app.analytics;

import app.core3.WorkerHub;

/**
 * Google Analytics v4's GoogleAnalytics instance, as the app's merged code names it: the tracker
 * side of a {@link WorkerHub}.
 */
public final class AnalyticsTracker {
    public final WorkerHub hub;

    public AnalyticsTracker(WorkerHub hub) {
        this.hub = hub;
    }
}
