/*
 * Abstract type with no body that joins the application injector with Hilt's fragment-context and
 * activity-retained builder entry points.
 */
package app.core;

public abstract class BaseInjectedActivity implements ApplicationInjector,
    dagger.hilt.android.flags.FragmentGetContextFix.FragmentGetContextFixEntryPoint,
    dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
    dagger.hilt.internal.GeneratedComponent {

}
