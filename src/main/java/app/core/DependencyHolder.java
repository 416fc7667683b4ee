package app.core;

import android.app.Activity;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.internal.Preconditions;

/**
 * Carries the application and activity-retained components together, stored as given, and builds
 * the component of the activity it is given.
 */
public final class DependencyHolder implements ActivityComponentBuilder {
    public final ApplicationComponent applicationComponent;
    public final ActivityRetainedComponent activityRetainedComponent;

    public DependencyHolder(
            ApplicationComponent parameterApplicationComponent,
            ActivityRetainedComponent parameterActivityRetainedComponent
    ) {
        applicationComponent = parameterApplicationComponent;
        activityRetainedComponent = parameterActivityRetainedComponent;
    }

    public Activity activity;

    @Override
    public final DependencyHolder activity(Activity activity) {
        this.activity = Preconditions.checkNotNull(activity);
        return this;
    }

    /** The activity must have been given first. */
    @Override
    public final ActivityComponent build() {
        Preconditions.checkBuilderRequirement(activity, Activity.class);
        return new app.core.ActivityComponentBuilder(applicationComponent, activityRetainedComponent);
    }
}
