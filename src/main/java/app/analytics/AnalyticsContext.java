package app.analytics;

import android.content.Context;

/**
 * Google Analytics v4's internal container of its components, as the app's merged code names it:
 * the application context the components work in.
 */
public final class AnalyticsContext {
    public final Context context;

    public AnalyticsContext(Context context) {
        this.context = context.getApplicationContext();
    }
}
