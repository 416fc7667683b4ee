package app.analytics;

/** Google Tag Manager's internal container load callback, as the app's merged code names it. */
public interface ContainerLoadCallback extends LoadCallback {
}
