/*
 * Abstract activity that lazily creates and caches a Hilt activity component manager and exposes
 * its component through get. It routes default view model creation through HiltViewModelUtil and
 * registers ActivityContextListener so injection runs once the context is available.
 */
package com.jalrivan.app.roundtable.activities;

import androidx.lifecycle.ViewModelProvider;

import app.supply.ValueSupplier;
import app.viewmodel.HiltViewModelUtil;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

public abstract class HiltActivity extends BaseActivity implements ValueSupplier, dagger.hilt.internal.GeneratedComponentManager<Object> {
    public final Object lock = new Object();
    public volatile ActivityComponentManager componentManager;
    /**
     * Set by ActivityContextListener so that injection happens only once per instance.
     */
    public boolean injected = false;

    public HiltActivity() {
        addOnContextAvailableListener(new ActivityContextListener(this));
    }

    @Override
    public final Object get() {
        // Double-checked locking: the volatile field lets readers skip the lock once the manager
        // exists, and the second check under the lock stops two threads from each building one.
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    /** Hilt reads the activity component through this (the view model factory's entry point). */
    @Override
    public final Object generatedComponent() {
        return get();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return HiltViewModelUtil.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
