/*
 * Base activity that lazily creates a Hilt component manager and registers ActivityInjector in its
 * constructor, so injection runs when a context becomes available. It also wraps the default
 * ViewModel factory with Hilt's activity factory.
 */
package app.callbacks;

import androidx.lifecycle.ViewModelProvider;

import app.core.BaseActivity;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class InjectableActivity extends BaseActivity implements GeneratedComponentManagerHolder {
    /**
     * ActivityInjector sets this so that injection happens only once per instance.
     */
    public boolean injected = false;
    public final Object lock = new Object();
    public volatile ActivityComponentManager component;

    public InjectableActivity() {
        super();
        addOnContextAvailableListener(new ActivityInjector(this));
    }

    @Override
    public final ActivityComponentManager componentManager() {
        // Double-checked locking: because component is volatile, the unlocked read sees a fully
        // built manager, and only one manager is created even when callers run concurrently.
        if (component == null) {
            synchronized (lock) {
                if (component == null) {
                    component = new ActivityComponentManager(this);
                }
            }
        }
        return component;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so that ViewModels injected through Hilt can be created for
        // this activity.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
