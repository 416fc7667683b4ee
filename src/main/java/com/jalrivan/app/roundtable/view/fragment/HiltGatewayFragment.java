package com.jalrivan.app.roundtable.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import checks.ViewBindings;
import contexts.HiltContextUtil;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import factories.HiltViewModelUtil;
import app.supply.ValueSupplier;

/**
 * Hilt base whose attach injects the fragment as a RoundTableFragment.
 */
public abstract class HiltGatewayFragment extends Fragment implements ValueSupplier {
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;
    public ViewComponentManager.FragmentContextWrapper componentContext;
    public boolean disableGetContext = false;

    public HiltGatewayFragment() {
        super();
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking on the volatile field gives at most one manager per fragment.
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
        // Returns null once detached unless disableGetContext was set when the wrapper was built.
        if (super.getContext() == null && !disableGetContext) {
            return null;
        } else {
            ensureComponentContext();
            return componentContext;
        }
    }

    @Override
    public final void onAttach(Context context) {
        // Final here, so subclasses cannot change how injection runs.
        super.onAttach(context);
        ensureComponentContext();
        // Shared with onAttach(Activity) so the two overloads inject only once.
        if (!injected) {
            injected = true;
            RoundTableFragmentInjector injector = (RoundTableFragmentInjector) generatedComponent();
            // Throws ClassCastException if the subclass is not a RoundTableFragment.
            RoundTableFragment roundTableFragment = (RoundTableFragment) this;
            injector.injectRoundTableFragment();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(new ViewComponentManager.FragmentContextWrapper(inflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper wrapper =
                componentContext;
        // Fails when a retained fragment is reattached to an activity other than the one its
        // wrapper holds.
        ViewBindings.checkState(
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
        // Uses super.getContext() because the overridden getContext() would call back into this
        // method.
        if (componentContext == null) {
            componentContext =
                    new ViewComponentManager.FragmentContextWrapper(super.getContext(), this);
            disableGetContext = HiltContextUtil.isGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return HiltViewModelUtil.getFragmentFactory(
                this,
                super.getDefaultViewModelProviderFactory());
    }
}
