package app.callbacks;

/**
 * The activity component's entry point for DashboardActivity: injectActivity() runs once when the
 * activity's context first becomes available (ActivityInjector).
 */
public interface ActivityCallbacks {
    void injectActivity();
}
