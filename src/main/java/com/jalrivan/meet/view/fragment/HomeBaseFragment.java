/*
 * Gives a plain fragment a lazily built dependency-injection component and calls
 * HomeFragmentEntryPoint.inject on it once, at attach time. The attach callbacks wrap the host
 * context, refuse reattachment to a different activity and set the injected flag before injecting.
 * getContext, the layout inflater and the default view model factory all go through the wrapper or
 * the library, so subclasses see injected dependencies.
 */
package com.jalrivan.meet.view.fragment;





import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.flags.FragmentGetContextFix;
import android.content.ContextWrapper;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class HomeBaseFragment extends androidx.fragment.app.Fragment implements dagger.hilt.internal.GeneratedComponentManager<Object> {

    /**
     * volatile pairs with the double-checked locking in generatedComponent.
     */
    public volatile FragmentComponentManager componentManager;

    public final Object componentLock = new Object();

    public ContextWrapper contextWrapper;

    public boolean disableContext;

    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        // Only the first caller that finds no manager builds one, under componentLock; later calls
        // skip the lock entirely.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    public final void initContextWrapper() {
        if (contextWrapper == null) {
            Context context = super.getContext();
            contextWrapper = FragmentComponentManager.createContextWrapper(context, this);
            // Read once, when the first wrapper is made; getContext consults it after the base
            // context is gone.
            disableContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Returns null without a base context, unless the flag disables that behaviour.
        if (super.getContext() == null && !disableContext) {
            return null;
        }
        initContextWrapper();
        return contextWrapper;
    }

    /**
     * Not final here, so a subclass may override it; the injection in this method runs only if
     * that override calls super.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();

        if (!injected) {
            // Setting the flag before the call keeps the other attach callback from injecting a
            // second time.
            injected = true;
            ((HomeFragmentEntryPoint) generatedComponent()).inject();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        final LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        return layoutInflater.cloneInContext(
                FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    @SuppressWarnings("deprecation")
    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = contextWrapper;

        // Fails with this message if an existing wrapper's activity differs from the activity now
        // attaching.
        Preconditions.checkState(
                wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        initContextWrapper();

        if (!injected) {
            injected = true;
            ((HomeFragmentEntryPoint) generatedComponent()).inject();
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The library factory is built around the fragment's own default factory.
        return DefaultViewModelFactories.getFragmentFactory(
                this, super.getDefaultViewModelProviderFactory());
    }
}
