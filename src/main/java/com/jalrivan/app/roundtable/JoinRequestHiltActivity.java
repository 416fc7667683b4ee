package com.jalrivan.app.roundtable;

import androidx.lifecycle.ViewModelProvider;

import app.core.BaseActivity;

import app.supply.ValueSupplier;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/**
 * Base class that lazily builds its Hilt component and triggers injection when a context first
 * becomes available.
 */
public abstract class JoinRequestHiltActivity extends BaseActivity implements ValueSupplier, dagger.hilt.internal.GeneratedComponentManager<Object> {

    /**
     * volatile so the unsynchronised first check in get sees a fully built manager.
     */
    public volatile ActivityComponentManager componentManager;

    public final Object componentLock = new Object();

    public boolean injected = false;

    public JoinRequestHiltActivity() {
        super();
        // Registered in the constructor so the listener is in place before onCreate dispatches
        // context-available callbacks.
        addOnContextAvailableListener(new JoinRequestInjectionListener((JoinRequestHiltActivity) JoinRequestHiltActivity.this));
    }

    @Override
    public final Object get() {
        // Lazily creates the component manager with double-checked locking
        if (componentManager == null) {
            synchronized (componentLock) {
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
        // Wraps the default factory so Hilt view models resolve, with the default factory as the
        // fallback.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
