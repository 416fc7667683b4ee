package com.jalrivan.app.roundtable.view.activity;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Hilt base for the round table activity. It supplies the activity component and the Hilt view
 * model factory.
 */
public abstract class RoundTableBaseActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {

    public volatile ActivityComponentManager componentManager;
    public final Object componentLock = new Object();
    // This flag ensures that injection occurs only once
    public boolean injected = false;

    public RoundTableBaseActivity() {
        super();
        // Registered in the constructor so injection runs when the context first becomes
        // available, before onCreate's own body.
        addOnContextAvailableListener(new ActivityContextListener(this));
    }

    /* Returns the generated component for this activity,
       creating the component manager on first use. */
    @Override
    public final Object generatedComponent() {
        // The volatile read plus a second null check under the lock creates one manager even if
        // threads race.
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    // When creating a view model, we want to associate it with the injected instance of a
    // ViewModelProvider.Factory.
    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
