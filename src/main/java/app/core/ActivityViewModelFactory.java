package app.core;

import builders.ViewModelBuilder;

/**
 * Holds both components for building view models. A new one is made on each createViewModelFactory
 * call.
 */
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

}
