/*
 * Base fragment that lazily creates an injection component and calls
 * SettingsFragmentEntryPoint.injectSettingsFragment on it during the first attach. Attach wraps
 * the host context once, rejects reattachment to another activity and uses a flag so injection
 * happens once. getContext, layout inflation and the default view model factory then use the
 * wrapper or the library. All attach overrides are final, and initContextWrapper is private, so
 * only this class builds the wrapper.
 */
package com.jalrivan.meet.view.fragment;





import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.flags.FragmentGetContextFix;
import android.content.ContextWrapper;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class SettingsBaseFragment extends androidx.fragment.app.Fragment implements dagger.hilt.internal.GeneratedComponentManager<Object> {

    /**
     * Volatile field read without the lock by the first null check in generatedComponent.
     */
    public volatile FragmentComponentManager componentManager;

    public final Object componentLock = new Object();

    public ContextWrapper contextWrapper;

    public boolean disableContext;

    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            // The inner check stops a thread that waited on the lock from replacing a manager
            // another thread just made.
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    /**
     * Private here, so only the callbacks in this class create the wrapper, and only while none
     * exists.
     */
    private void initContextWrapper() {
        if (contextWrapper == null) {
            Context context = super.getContext();
            contextWrapper = FragmentComponentManager.createContextWrapper(context, this);
            // Taken from the same base context that was just wrapped, and stored for getContext.
            disableContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final android.content.Context getContext() {
        // With no base context this returns null, unless the fix flag is disabled.
        if (super.getContext() == null && !disableContext) {
            return null;
        }
        initContextWrapper();
        return contextWrapper;
    }

    @Override
    public final void onAttach(android.content.Context context) {
        super.onAttach(context);
        initContextWrapper();

        // Injection is guarded by the flag, so both attach callbacks together inject once.
        if (!injected) {
            injected = true;
            ((SettingsFragmentEntryPoint) generatedComponent()).injectSettingsFragment();
        }
    }

    @Override
    public final android.view.LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        final android.view.LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // The clone's context wraps this inflater and fragment, so inflated views see the
        // component.
        return layoutInflater.cloneInContext(
                FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    @SuppressWarnings("deprecation")
    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = contextWrapper;

        // Throws with this message when a stored wrapper belongs to a different activity than the
        // one now attaching.
        Preconditions.checkState(
                wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        initContextWrapper();

        if (!injected) {
            injected = true;
            ((SettingsFragmentEntryPoint) generatedComponent()).injectSettingsFragment();
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the fragment's own default factory with the library's factory for injected view
        // models.
        return DefaultViewModelFactories.getFragmentFactory(
                this, super.getDefaultViewModelProviderFactory());
    }
}
