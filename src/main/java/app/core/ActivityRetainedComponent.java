package app.core;

import javax.inject.Provider;

import retained.RetainedLifecycle;

import scope.ScopedProviders;

public final class ActivityRetainedComponent extends BaseService {

    public final ActivityRetainedComponent self;
    public final ApplicationComponent applicationComponent;
    public Provider builderProvider;

    public ActivityRetainedComponent(
            ApplicationComponent applicationComponent
    ) {
        this.self = this;
        this.applicationComponent = applicationComponent;
        // getBuilder reads through this provider and casts whatever it returns to
        // RetainedLifecycle.
        this.builderProvider = ScopedProviders.cache(
                new ComponentBuilderProvider<>()
        );
    }

    @Override
    public final DependencyHolder getComponentHolder() {
        return new DependencyHolder(
                applicationComponent,
                self
        );
    }

    @Override
    public final RetainedLifecycle getBuilder() {
        return (RetainedLifecycle) this.builderProvider.get();
    }

    /**
     * Makes a new object on every get call. The unchecked cast means a wrong T fails only where
     * the value is used.
     */
    public static final class ComponentBuilderProvider<T>
            implements Provider<T> {

        @Override
        public final T get() {
            return (T) new dagger.hilt.android.internal.managers.c_2.d_2();
        }

    }

}
