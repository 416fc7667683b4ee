/*
 * The builder Hilt uses to make view-model components. ActivityComponentBuilder creates one for
 * its factory parameters. Each build makes a new ViewModelFactoryImpl from the application and
 * activity-retained components captured at construction.
 */
package app.core;

import builders.ViewModelBuilder;

public final class ActivityViewModelFactory implements ViewModelBuilder {

    public final ApplicationComponent applicationComponent;
    public final ActivityRetainedComponent activityRetainedComponent ;

    public ActivityViewModelFactory(
            ApplicationComponent applicationComponent,
            ActivityRetainedComponent activityRetainedComponent
    ) {
        this.applicationComponent = applicationComponent;
        this.activityRetainedComponent = activityRetainedComponent;
    }

    /** Hilt's view-model component builder: the view models of the map are built from both components. */
    @Override
    public final ActivityViewModelFactory savedStateHandle(androidx.lifecycle.SavedStateHandle handle) {
        return this;
    }

    @Override
    public final ActivityViewModelFactory viewModelLifecycle(dagger.hilt.android.ViewModelLifecycle lifecycle) {
        // Returns the same builder so Hilt can chain its setter calls before build.
        return this;
    }

    @Override
    public final dagger.hilt.android.components.ViewModelComponent build() {
        // Nothing is cached here; every build yields a separate view-model component.
        return new ViewModelFactoryImpl(applicationComponent, activityRetainedComponent);
    }
}
