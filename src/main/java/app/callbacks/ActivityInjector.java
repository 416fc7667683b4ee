/*
 * Registered by InjectableActivity as a context-available listener, this runs Hilt member
 * injection on the activity the first time a context becomes available. It reaches the activity's
 * generated component through a cast to ActivityCallbacks.
 */
package app.callbacks;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.jalrivan.app.dashboard.DashboardActivity;

public final class ActivityInjector implements OnContextAvailableListener {
    public final InjectableActivity activity;

    public ActivityInjector(InjectableActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        if (!activity.injected) {
            activity.injected = true;  // inject only once.
            ActivityCallbacks component = (ActivityCallbacks) activity.generatedComponent();
            DashboardActivity dashboardActivity = (DashboardActivity) activity;
            component.injectActivity();
        }
    }
}
