/*
 * Base for RoundTableBaseFragment that builds a Hilt fragment component on demand, wraps the host
 * context around it, and injects the fragment once on attach. Both onAttach overloads call the
 * private ensureComponentContext before checking the injected flag, so the wrapper exists before
 * injectRoundTableBaseFragment runs. getContext then answers with that wrapper, and
 * onGetLayoutInflater clones inflaters around a fresh wrapper each time.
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

/**
 * Base class for fragments that receive their dependencies through Hilt.
 */
public abstract class HiltRoundTableFragment extends Fragment implements GeneratedComponentManager<Object> {
    /**
     * Created lazily on the first request for the generated component.
     */
    public volatile FragmentComponentManager componentManager;
    /**
     * Guards the one-time creation of componentManager when several threads ask for the component
     * at once.
     */
    public final Object componentLock = new Object();
    /**
     * Set once the fragment has been injected.
     */
    public boolean injected = false;
    /**
     * Context returned by {@link #getContext()}.
     */
    public ContextWrapper componentContext;
    /**
     * Filled in from FragmentGetContextFix on the first wrapper build. When true, getContext stops
     * returning null after the fragment's own context goes away.
     */
    public boolean disableGetContext = false;

    public HiltRoundTableFragment() {
        super();
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: once the manager is set, callers skip the lock, and the inner
        // check keeps a racing caller from making a second manager.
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
        // Example: after detach, super returns null, so the result is null when the flag is false
        // and the stored wrapper when it is true.
        if (super.getContext() == null && !disableGetContext) {
            return null;
        } else {
            ensureComponentContext();
            return componentContext;
        }
    }

    @Override
    public void onAttach(Context context) {
        // With androidx Fragment, this call also invokes onAttach(Activity) when the host has an
        // activity, so injection usually happens there first and the flag check below then skips.
        super.onAttach(context);
        // Creates our full context by wrapping the original one with Hilt API
        ensureComponentContext();
        if (!injected) {
            injected = true;
            // Requires the component to implement RoundTableBaseFragmentInjector and this object
            // to be a RoundTableBaseFragment, or a ClassCastException is thrown here.
            RoundTableBaseFragmentInjector injector = ((RoundTableBaseFragmentInjector) generatedComponent());
            RoundTableBaseFragment roundTableBaseFragment = (RoundTableBaseFragment) this;
            injector.injectRoundTableBaseFragment();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The clone uses a wrapper around the inflater's own context and this fragment, so views
        // inflated through it see this fragment's component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper =
                componentContext;
        // Passes when no wrapper exists yet or its activity matches the new one. Otherwise it
        // throws, because componentContext would keep pointing at the previous activity.
        Preconditions.checkState(
                wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! " +
                        "Hilt Fragments should not be retained.");
        ensureComponentContext();
        if (!injected) {
            injected = true;
            RoundTableBaseFragmentInjector injector = ((RoundTableBaseFragmentInjector) generatedComponent());
            RoundTableBaseFragment roundTableBaseFragment = (RoundTableBaseFragment) this;
            injector.injectRoundTableBaseFragment();
        }
    }

    /**
     * Private, so subclasses cannot trigger it. It runs from getContext and from both onAttach
     * overloads.
     */
    private void ensureComponentContext() {
        if (componentContext == null) {
            componentContext =
                    // Wraps the host context so Hilt can resolve the fragment's component
                    FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Read only on the first build, using the same host context that was wrapped. Later
            // calls leave it as it is.
            disableGetContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Wraps the default factory so that Hilt can supply the view models.
     */
    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(
                this,
                super.getDefaultViewModelProviderFactory()
        );
    }
}
