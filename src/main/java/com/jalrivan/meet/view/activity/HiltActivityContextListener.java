/*
 * Runs Hilt injection for a HiltBaseActivity once its context becomes available, and
 * HiltBaseActivity registers it in its constructor. The injected flag makes repeated callbacks on
 * the same instance do nothing. The generated component must implement ActivityEntryPoint.
 */
package com.jalrivan.meet.view.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class HiltActivityContextListener implements OnContextAvailableListener {
    public final HiltBaseActivity owner;

    public HiltActivityContextListener(HiltBaseActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onContextAvailable(Context context) {
        HiltBaseActivity activity = owner;
        // Injection runs only once per activity instance.
        if (!activity.injected) {
            activity.injected = true;
            ActivityEntryPoint entryPoint = (ActivityEntryPoint) activity.generatedComponent();
            // The activity must be a BaseProgressActivity, otherwise this cast throws
            // ClassCastException.
            BaseProgressActivity progressActivity = (BaseProgressActivity) activity;
            entryPoint.inject();
        }
    }
}
