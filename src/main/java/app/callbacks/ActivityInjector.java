package app.callbacks;

import android.content.Context;

import com.jalrivan.app.dashboard.DashboardActivity;

/**
 * Runs when the activity's context becomes available. The injected flag limits component injection
 * to one pass per activity instance.
 */
public final class ActivityInjector implements c.b_2 {
    public final InjectableActivity activity;

    public ActivityInjector(InjectableActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(Context context) {
        if (!activity.injected) {
            activity.injected = true;  // inject only once.
            ActivityComponent component = (ActivityComponent) activity.Z();
            DashboardActivity dashboardActivity = (DashboardActivity) activity;
            component.inject();
        }
    }
}
