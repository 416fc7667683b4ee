/*
 * Runs the activity's dependency injection once, the first time the activity reports that its
 * context is available.
 */
package com.jalrivan.app.roundtable.activities;

import android.content.Context;

import app.activity.ContextAvailableListener;

public final class ActivityContextListener implements ContextAvailableListener {

    public final HiltActivity activity;

    public ActivityContextListener(HiltActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        HiltActivity activity = this.activity;
        if (activity.injected) {
            return;
        }
        // The flag is set before the component lookup and casts, so a later callback returns early
        // even if this one throws.
        activity.injected = true;

        Injector injector = (Injector) activity.get();
        // the cast checks that this is the recordings screen
        PlayRTRecordings recordings = (PlayRTRecordings) activity;
        injector.inject();
    }
}
