/*
 * Gives a fragment its own Hilt component, created on first request, plus a context and a layout
 * inflater wrapped around that component. It injects the fragment as a RoundTableFragment the
 * first time it attaches. Both onAttach overloads are final and share the injected flag, so
 * injectRoundTableFragment runs once even when both fire for one attach. The wrapped context is
 * built once, and getContext returns it from then on.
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

public abstract class HiltGatewayFragment extends Fragment implements GeneratedComponentManager<Object> {
    /**
     * Written once under componentLock. Volatile lets the unlocked null check in
     * generatedComponent see a fully built manager.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;
    public ContextWrapper componentContext;
    /**
     * False until the first wrapper is built. While it is false, getContext returns null whenever
     * the fragment's own context is null.
     */
    public boolean disableGetContext = false;

    public HiltGatewayFragment() {
        super();
    }

    @Override
    public final Object generatedComponent() {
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
        if (super.getContext() == null && !disableGetContext) {
            return null;
        } else {
            ensureComponentContext();
            return componentContext;
        }
    }

    @Override
    public final void onAttach(Context context) {
        // With androidx Fragment, this super call invokes onAttach(Activity) when the host has an
        // activity, so injection normally happens there and the block below is skipped.
        super.onAttach(context);
        ensureComponentContext();
        if (!injected) {
            injected = true;
            RoundTableFragmentInjector injector = (RoundTableFragmentInjector) generatedComponent();
            // Throws ClassCastException unless this instance is a RoundTableFragment and the
            // component implements RoundTableFragmentInjector.
            RoundTableFragment roundTableFragment = (RoundTableFragment) this;
            injector.injectRoundTableFragment();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The inflater is cloned with a context that wraps it and this fragment, so views inflated
        // here get a context tied to this fragment.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper =
                componentContext;
        // Passes on a first attach, when there is no wrapper yet, or when reattaching to the same
        // activity. A different activity throws IllegalStateException.
        Preconditions.checkState(
                wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! " +
                        "Hilt Fragments should not be retained.");
        ensureComponentContext();
        if (!injected) {
            injected = true;
            RoundTableFragmentInjector injector = (RoundTableFragmentInjector) generatedComponent();
            RoundTableFragment roundTableFragment = (RoundTableFragment) this;
            injector.injectRoundTableFragment();
        }
    }

    public final void ensureComponentContext() {
        if (componentContext == null) {
            componentContext =
                    FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Queried with the same host context the wrapper was built from, and only on that
            // first build.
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
