/*
 * The activity-level component of the dependency graph. DependencyHolder builds it from the
 * application and activity-retained components, which it keeps as fields. Most of its work
 * concerns view models. createViewModelFactory collects the Application, a key set of view-model
 * class names and an ActivityViewModelFactory, and getHiltInternalFactoryFactory turns those into
 * Hilt's internal factory. The nested fragment component and the view component holder both
 * receive this instance, so fragments reach the same view-model setup by delegating back here.
 * Every void override has an empty body.
 */
package app.core;

import android.app.Application;

import com.google.common.collect.y_2;

import support.Checks;

import util.LazyFactory;

import viewmodel.HiltViewModelUtil;

public final class ActivityComponentBuilder extends BaseActivity2 {

    @Override
    public final void injectActivity() {
    }

    @Override
    public final void inject() {
    }

    @Override
    public final void onJoinRequestReady() {
    }

    @Override
    public final void inject3() {
    }

    @Override
    public final void onDetailsLoaded() {
    }

    @Override
    public final void inject2() {
    }

    @Override
    public final HiltViewModelUtil.FactoryParams createViewModelFactory() {
        ApplicationComponent appInjectedComponent =
                applicationComponent;
        // The Application is resolved from the context held by the application component's module,
        // and is null-checked before being passed on.
        Application application =
                LazyFactory
                        .getApplication(appInjectedComponent.applicationModule.context);
        Checks.checkNotNull(application);
        int setSizeHint = y_2.c;
        // Fully qualified view-model class names that key the factory. Two packages each
        // contribute a RoomViewModel and a UserViewModel, so the simple names repeat but the keys
        // stay distinct. The leading 9 equals the number of names that follow.
        y_2 viewModelKeys =
                y_2
                        .s(
                                9,
                                "com.jalrivan.meetup.viewmodel.LoggerViewModel",
                                "com.jalrivan.meetup.viewmodel.MeetingViewModel",
                                "com.jalrivan.meetup.viewmodel.MessagesViewModel",
                                "com.jalrivan.meetup.viewmodel.NotificationViewModel",
                                "com.jalrivan.meetup.viewmodel.RoomViewModel",
                                "com.prinoria.viewmodel.RoomViewModel",
                                "com.prinoria.viewmodel.RoundTableViewModel",
                                "com.jalrivan.meetup.viewmodel.UserViewModel",
                                "com.prinoria.viewmodel.UserViewModel"
                        );
        // A new view-model component builder on each call, sharing this activity component's
        // application and retained components.
        ActivityViewModelFactory viewModelFactory =
                new ActivityViewModelFactory(applicationComponent, activityRetainedComponent);
        return new HiltViewModelUtil.FactoryParams(application, viewModelKeys, viewModelFactory);
    }

    @Override
    public final void inject4() {
    }

    @Override
    public final void injectRoundTableActivity() {
    }

    /**
     * Refers to this instance and is handed to child builders so they can reach the activity
     * component.
     */
    public final ActivityComponentBuilder self;
    public final ApplicationComponent applicationComponent;
    public final ActivityRetainedComponent activityRetainedComponent;

    public ActivityComponentBuilder(
            ApplicationComponent applicationComponent,
            ActivityRetainedComponent activityRetainedComponent
    ) {
        this.self = this;
        this.applicationComponent = applicationComponent;
        this.activityRetainedComponent = activityRetainedComponent;
    }

    @Override
    public final ViewComponentHolder getViewComponentBuilder() {
        // Each call makes a new holder, carrying this activity component down to view level.
        return new ViewComponentHolder(
                applicationComponent,
                activityRetainedComponent,
                self
        );
    }

    /** Hilt's default view-model factory of the activity and its fragments, from the parameters above. */
    @Override
    public final dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // createViewModelFactory runs on every call, so each returned factory gets a freshly built
        // key set and view-model builder; nothing is cached.
        HiltViewModelUtil.FactoryParams params = createViewModelFactory();
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory
                .newInstance(params.getKeySet(), params.getViewModelBuilder());
    }

    /** The builder of the component of each Hilt fragment this activity hosts. */
    @Override
    public final dagger.hilt.android.internal.builders.FragmentComponentBuilder fragmentComponentBuilder() {
        // Passes this activity component down so each fragment component can delegate its
        // view-model factory back here.
        return new FragmentComponentImpl.Builder(self);
    }

    /**
     * Per-fragment component of the app's Hilt fragments and bottom sheets (their bases cast it to their
     * entry point while attaching); like the activity's, the inject methods do no member injection,.
     */
    public static final class FragmentComponentImpl implements dagger.hilt.android.components.FragmentComponent, com.jalrivan.meet.view.fragment.MeetingFragmentEntryPoint,
            com.jalrivan.meet.view.fragment.HomeFragmentEntryPoint, com.jalrivan.meet.view.fragment.ProfileFragmentEntryPoint, com.jalrivan.meet.view.fragment.SettingsFragmentEntryPoint, com.jalrivan.meet.view.dialog.DialogEntryPoint,
            dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.FragmentEntryPoint, dagger.hilt.internal.GeneratedComponent,
            com.jalrivan.app.roundtable.view.fragment.RoomFragmentInjector, com.jalrivan.app.roundtable.view.fragment.BroadcastFragmentInjector,
            com.jalrivan.app.roundtable.view.fragment.PipFragmentInjector, com.jalrivan.app.roundtable.view.fragment.RoundTableBaseFragmentInjector,
            com.jalrivan.app.roundtable.view.fragment.RoundTableFragmentInjector {

        /** The live room's fragments (their Hilt bases cast the component to these while attaching). */
        @Override
        public void injectRoomFragment() {
        }

        @Override
        public void injectBroadcastFragment() {
        }

        @Override
        public void injectPipFragment() {
        }

        @Override
        public void injectRoundTableBaseFragment() {
        }

        @Override
        public void injectRoundTableFragment() {
        }

        /**
         * The host activity's component, which answers every view-model factory request from this
         * fragment component.
         */
        public final ActivityComponentBuilder activityComponent;

        public FragmentComponentImpl(ActivityComponentBuilder activityComponent) {
            this.activityComponent = activityComponent;
        }

        @Override
        public void injectMeetingFragment() {
        }

        @Override
        public void inject() {
        }

        @Override
        public void injectProfileFragment() {
        }

        @Override
        public void injectSettingsFragment() {
        }

        @Override
        public void injectDialog() {
        }

        @Override
        public dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            // Delegating means fragments get the same view-model keys and builder setup as their
            // host activity, freshly built on each call.
            return activityComponent.getHiltInternalFactoryFactory();
        }

        /** Hilt's fragment component builder: the fragment must be given before build. */
        public static final class Builder implements dagger.hilt.android.internal.builders.FragmentComponentBuilder {
            public final ActivityComponentBuilder activityComponent;
            /**
             * Set through fragment() and checked by build; the built component itself is tied only
             * to the activity component.
             */
            public androidx.fragment.app.Fragment fragment;

            public Builder(ActivityComponentBuilder activityComponent) {
                this.activityComponent = activityComponent;
            }

            @Override
            public Builder fragment(androidx.fragment.app.Fragment fragment) {
                // A null fragment is rejected as soon as it is passed in, not later at build.
                this.fragment = dagger.internal.Preconditions.checkNotNull(fragment);
                return this;
            }

            @Override
            public dagger.hilt.android.components.FragmentComponent build() {
                // Fails if fragment() was never called before build.
                dagger.internal.Preconditions.checkBuilderRequirement(fragment, androidx.fragment.app.Fragment.class);
                return new FragmentComponentImpl(activityComponent);
            }
        }
    }
}
