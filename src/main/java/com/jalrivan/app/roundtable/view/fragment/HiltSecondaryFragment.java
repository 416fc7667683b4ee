/*
 * Supplies a fragment with an on-demand Hilt component, a context and inflater wrapped around it,
 * and a single injection as a RoomFragment. Both onAttach overloads build the wrapper first and
 * then share injectedSecondary, so injectRoomFragment runs once per instance. getContext returns
 * the wrapper after the first build, and view models are created through Hilt's fragment factory.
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

public abstract class HiltSecondaryFragment extends Fragment implements GeneratedComponentManager<Object> {
    /**
     * Volatile lets generatedComponent's unlocked null check see a manager that another thread
     * fully built under componentLock.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * The once-only injection flag for this base. It is set before injectRoomFragment runs, so the
     * second overload sees true and skips.
     */
    public boolean injectedSecondary = false;
    public ContextWrapper componentContext;
    /**
     * Taken from FragmentGetContextFix when the wrapper is first built. False makes getContext
     * return null once the fragment's own context is null.
     */
    public boolean disableGetContext = false;

    public HiltSecondaryFragment() {
        super();
    }

    @Override
    public final Object generatedComponent() {
        // The outer check keeps the lock off the common path, and the inner check stops a second
        // manager from being created by a racing thread.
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
        // Example: when super returns null and the flag is false, the result is null. When the
        // flag is true, the wrapper stored earlier is returned.
        if (super.getContext() == null && !disableGetContext) {
            return null;
        } else {
            ensureComponentContext();
            return componentContext;
        }
    }

    @Override
    public void onAttach(Context context) {
        // With androidx Fragment, this super call reaches onAttach(Activity) when the host has an
        // activity, so injection typically happens there before the check below.
        super.onAttach(context);
        ensureComponentContext();
        if (!injectedSecondary) {
            injectedSecondary = true;
            // ClassCastException is thrown unless the component implements RoomFragmentInjector
            // and this object is a RoomFragment.
            RoomFragmentInjector injector = (RoomFragmentInjector) generatedComponent();
            RoomFragment roomFragment = (RoomFragment) this;
            injector.injectRoomFragment();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Clones the inflater with a context wrapping it and this fragment, so views inflated for
        // this fragment resolve through its component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper =
                componentContext;
        // Allows a first attach or a reattach to the same activity. A different activity throws
        // IllegalStateException, since the cached wrapper would still refer to the old one.
        Preconditions.checkState(
                wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! " +
                        "Hilt Fragments should not be retained.");
        ensureComponentContext();
        if (!injectedSecondary) {
            injectedSecondary = true;
            RoomFragmentInjector injector = (RoomFragmentInjector) generatedComponent();
            RoomFragment roomFragment = (RoomFragment) this;
            injector.injectRoomFragment();
        }
    }

    public final void ensureComponentContext() {
        if (componentContext == null) {
            componentContext =
                    FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Evaluated once, alongside the first wrapper, using the same host context. Later
            // calls change neither field.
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
