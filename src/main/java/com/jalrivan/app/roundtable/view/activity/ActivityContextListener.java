/*
 * Runs Hilt injection for a RoundTableBaseActivity once its context becomes available. It uses the
 * activity's generated component and its injected flag, so injection runs at most once per
 * activity instance.
 */
package com.jalrivan.app.roundtable.view.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class ActivityContextListener implements OnContextAvailableListener {
    public final RoundTableBaseActivity activity;

    public ActivityContextListener(RoundTableBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        final RoundTableBaseActivity activityBase = activity;
        // The flag is set before the component is fetched, so a repeated context callback skips
        // injection. The cast below requires the activity to be a RoundTableActivity, or it throws
        // ClassCastException.
        if (!activityBase.injected) {
            activityBase.injected = true;
            RoundTableInjector injector = ((RoundTableInjector) activityBase.generatedComponent());
            RoundTableActivity roundTableActivity = (RoundTableActivity) activityBase;
            injector.injectRoundTableActivity();
        }
    }
}
