/*
 * Injects a HiltServicesBaseActivity once its context is available, and the injected flag makes
 * later callbacks on the same instance do nothing. The generated component must implement
 * ServicesEntryPoint.
 */
package com.jalrivan.meet.view.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class ServicesContextListener implements OnContextAvailableListener {
    public final HiltServicesBaseActivity owner;

    public ServicesContextListener(HiltServicesBaseActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onContextAvailable(Context context) {
        HiltServicesBaseActivity activity = owner;
        // Injection runs only once per activity instance.
        if (!activity.injected) {
            activity.injected = true;
            ServicesEntryPoint entryPoint = (ServicesEntryPoint) activity.generatedComponent();
            // The owner must be a ServicesActivity, otherwise this cast throws ClassCastException.
            ServicesActivity servicesActivity = (ServicesActivity) activity;
            entryPoint.inject();
        }
    }
}
