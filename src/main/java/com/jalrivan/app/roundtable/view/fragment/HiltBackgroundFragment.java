/*
 * Gives a fragment a Hilt fragment component that is created on first request, a context wrapped
 * around that component, and a single injection when it attaches. Both onAttach overloads build
 * the wrapped context first and share the injected flag, so injectPipFragment runs at most once.
 * getContext and onGetLayoutInflater hand out wrapped contexts, and view models are created
 * through Hilt's fragment factory.
 */
package com.jalrivan.app.roundtable.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class HiltBackgroundFragment extends Fragment implements GeneratedComponentManager<Object> {
    /**
     * Volatile, so a manager that one thread creates under componentLock is seen fully built by
     * another thread.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Shared by both onAttach overloads and set before the injector runs, so only the first attach
     * injects.
     */
    public boolean injected = false;
    public ContextWrapper componentContext;
    /**
     * Set from FragmentGetContextFix when the wrapper is first built. When true, getContext keeps
     * returning the stored wrapper after the fragment's own context becomes null.
     */
    public boolean disableGetContext = false;

    public HiltBackgroundFragment() {
        super();
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the unlocked read skips the lock once a manager exists, and the
        // second check under the lock stops two threads from each creating one.
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // Example: a detached fragment with the flag false gets null, and a detached fragment with
        // the flag true gets the wrapper stored earlier.
        if (super.getContext() == null && !disableGetContext) {
            return null;
        } else {
            ensureComponentContext();
            return componentContext;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentContext();
        if (!injected) {
            injected = true;
            // These casts require the component to implement PipFragmentInjector and this object
            // to be a PipFragment, or a ClassCastException is thrown.
            PipFragmentInjector injector = (PipFragmentInjector) generatedComponent();
            PipFragment pipFragment = (PipFragment) this;
            injector.injectPipFragment();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Clones the inflater with a context that wraps it together with this fragment, so views
        // inflated for this fragment get a context tied to it.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper =
                componentContext;
        // Throws when an earlier attach left a wrapper for a different activity, because
        // componentContext is never rebuilt once it is set.
        Preconditions.checkState(
                wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! " +
                        "Hilt Fragments should not be retained.");
        ensureComponentContext();
        if (!injected) {
            injected = true;
            PipFragmentInjector injector = (PipFragmentInjector) generatedComponent();
            PipFragment pipFragment = (PipFragment) this;
            injector.injectPipFragment();
        }
    }

    public final void ensureComponentContext() {
        if (componentContext == null) {
            componentContext =
                    FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Both fields are set only while componentContext is null, so later calls change
            // neither.
            disableGetContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(
                this,
                super.getDefaultViewModelProviderFactory());
    }
}
