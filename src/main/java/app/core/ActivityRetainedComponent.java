/*
 * The activity-retained level between the application component and activity components.
 * ServiceComponentBuilder creates it, and it hands out DependencyHolder builders that carry both
 * its parent and itself. Its lifecycle object is wrapped in a DoubleCheck provider, so the
 * lifecycle is made on first request and the same object is returned for the rest of this
 * component's life.
 */
package app.core;

import javax.inject.Provider;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;

import dagger.internal.DoubleCheck;

public final class ActivityRetainedComponent extends BaseService {

    public final ActivityRetainedComponent self;
    public final ApplicationComponent applicationComponent;
    public Provider builderProvider;

    public ActivityRetainedComponent(
            ApplicationComponent applicationComponent
    ) {
        this.self = this;
        this.applicationComponent = applicationComponent;
        this.builderProvider = DoubleCheck.provider(
                new ComponentBuilderProvider<>()
        );
    }

    @Override
    public final DependencyHolder activityComponentBuilder() {
        return new DependencyHolder(
                applicationComponent,
                self
        );
    }

    @Override
    public final ActivityRetainedLifecycle getActivityRetainedLifecycle() {
        // The cast is needed because builderProvider is declared as a raw Provider.
        return (ActivityRetainedLifecycle) this.builderProvider.get();
    }

    public static final class ComponentBuilderProvider<T>
            implements Provider<T> {

        @Override
        public final T get() {
            // The memoizing wrapper built in the constructor means this runs at most once per
            // component.
            return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory
                    .provideActivityRetainedLifecycle();
        }

    }

}
