/*
 * Gives bottom sheet dialogs a dependency-injection component, an injecting context and an
 * injected view model factory. The component is built lazily on first request. Each attach
 * callback wraps the host context, checks that the fragment is not being moved to another
 * activity, and runs injection through DialogEntryPoint once. getContext and the layout inflater
 * hand out wrapped contexts, so views and lookups made through this fragment can reach the
 * component.
 */
package com.jalrivan.meet.view.dialog;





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

public abstract class HiltBottomSheetFragment extends com.google.android.material.bottomsheet.BottomSheetDialogFragment implements dagger.hilt.internal.GeneratedComponentManager<Object> {

    /** Component manager for this fragment, created lazily */
    public volatile FragmentComponentManager componentManager;

    /** Lock object used for synchronization */
    public final Object componentLock = new Object();

    /**
     * Built by initContextWrapper and never set back to null in this class, so every later call
     * returns the same wrapper.
     */
    public ContextWrapper contextWrapper;

    /**
     * Holds the library flag result; getContext reads it to decide whether a missing base context
     * yields null.
     */
    public boolean disableContext;

    /**
     * Set before injecting, so injection runs at most once even when both attach callbacks fire.
     */
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the outer test skips the lock once a manager exists, and the
        // inner test stops two threads that both saw null from each building one.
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
            Context superContext = super.getContext();
            contextWrapper = FragmentComponentManager.createContextWrapper(superContext, this);
            disableContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Without a base context (before attach or after detach) this returns null, unless the
        // flag disables that behaviour; in that case it falls through to the stored or newly built
        // wrapper.
        if (super.getContext() == null && !disableContext) {
            return null;
        }
        initContextWrapper();
        return contextWrapper;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();

        if (!injected) {
            injected = true;
            ((DialogEntryPoint) generatedComponent()).injectDialog();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Clones the inflater around a wrapper, so views inflated for this fragment can resolve
        // the component through their context.
        return layoutInflater.cloneInContext(
                FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    @SuppressWarnings("deprecation")
    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = contextWrapper;
        // Throws with this message when a wrapper already exists and belongs to a different
        // activity than the one now attaching.
        Preconditions.checkState(
                wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        initContextWrapper();
        if (!injected) {
            injected = true;
            ((DialogEntryPoint) generatedComponent()).injectDialog();
        }
    }

    /**
     * @return the default view model factory, injected with the Hilt component.
     */
    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Passes this fragment and the superclass's own factory to the library helper, which
        // returns the factory used for this fragment's view models.
        return DefaultViewModelFactories.getFragmentFactory(
                this, super.getDefaultViewModelProviderFactory());
    }
}
