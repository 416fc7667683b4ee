package app.analytics;

import java.util.Map;

/** Google Analytics v4's internal hit, as the app's merged code names it: the parameters sent. */
public final class AnalyticsHit {
    public final Map<String, String> params;

    public AnalyticsHit(Map<String, String> params) {
        this.params = params;
    }

    @Override
    public String toString() {
        return "hitParams=" + params;
    }
}
