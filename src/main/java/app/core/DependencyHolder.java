package app.core;

/**
 * Carries the application and activity-retained components together, stored as given.
 */
public final class DependencyHolder {
    public final ApplicationComponent applicationComponent;
    public final ActivityRetainedComponent activityRetainedComponent;

    public DependencyHolder(
            ApplicationComponent parameterApplicationComponent,
            ActivityRetainedComponent parameterActivityRetainedComponent
    ) {
        applicationComponent = parameterApplicationComponent;
        activityRetainedComponent = parameterActivityRetainedComponent;
    }
}
