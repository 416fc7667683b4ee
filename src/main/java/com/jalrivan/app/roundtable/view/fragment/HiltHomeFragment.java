/*
 * Provides a lazily created Hilt fragment component, a wrapped context and inflater, and a
 * one-time injection as a BroadcastFragment when attached. Each onAttach overload builds the
 * wrapper before injecting, and both share the injected flag, so a second attach callback does
 * nothing more. onAttach(Context) is not final here, so a subclass override must call super to
 * keep injection.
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

public abstract class HiltHomeFragment extends Fragment implements GeneratedComponentManager<Object> {
    /**
     * Created at most once through the double-checked lock in generatedComponent. Volatile makes
     * the finished object visible to other threads.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Set to true before injectBroadcastFragment runs, so neither overload can inject twice.
     */
    public boolean injected = false;
    public ContextWrapper componentContext;
    /**
     * Set alongside the first wrapper. It decides whether getContext may return null after the
     * fragment loses its own context.
     */
    public boolean disableGetContext = false;

    public HiltHomeFragment() {
        super();
    }

    @Override
    public final Object generatedComponent() {
        // The first check avoids locking once the manager exists, and the second check under
        // componentLock keeps two racing callers from creating two managers.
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
        // Example: super returns null and the flag is false, so the result is null. If the flag is
        // true, the wrapper stored on the first attach is returned instead.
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
            // This fails with ClassCastException if the component does not implement
            // BroadcastFragmentInjector or this is not a BroadcastFragment.
            BroadcastFragmentInjector injector = (BroadcastFragmentInjector) generatedComponent();
            BroadcastFragment broadcastFragment = (BroadcastFragment) this;
            injector.injectBroadcastFragment();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Wraps the inflater's context with this fragment on every request, so layouts inflated
        // for it are tied to this fragment.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper =
                componentContext;
        // Guards against reattaching to another activity. The wrapper built for the first activity
        // would otherwise stay cached, because ensureComponentContext never replaces it.
        Preconditions.checkState(
                wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! " +
                        "Hilt Fragments should not be retained.");
        ensureComponentContext();
        if (!injected) {
            injected = true;
            BroadcastFragmentInjector injector = (BroadcastFragmentInjector) generatedComponent();
            BroadcastFragment broadcastFragment = (BroadcastFragment) this;
            injector.injectBroadcastFragment();
        }
    }

    public final void ensureComponentContext() {
        // Only the first call with a null wrapper builds it and reads the flag. Every later call
        // returns immediately.
        if (componentContext == null) {
            componentContext =
                    FragmentComponentManager.createContextWrapper(super.getContext(), this);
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
