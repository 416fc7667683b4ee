/*
 * Builds activity-retained components. retainedComponentBuilder on ApplicationComponent makes one
 * over itself, and each build creates an ActivityRetainedComponent sharing that parent.
 */
package app.core;

public final class ServiceComponentBuilder
        implements dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder {

    public final ApplicationComponent applicationComponent;

    public ServiceComponentBuilder(
            ApplicationComponent applicationComponent
    ) {
        this.applicationComponent = applicationComponent;
    }

    /** Each build makes a new activity-retained component under the application component. */
    @Override
    public final ActivityRetainedComponent build() {
        return new ActivityRetainedComponent(applicationComponent);
    }
}
