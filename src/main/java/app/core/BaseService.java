/*
 * Abstract type with no body that combines Hilt's activity-retained component with its
 * activity-component builder and retained-lifecycle entry points.
 */
package app.core;

public abstract class BaseService implements dagger.hilt.android.components.ActivityRetainedComponent,
    dagger.hilt.android.internal.managers.ActivityComponentManager.ActivityComponentBuilderEntryPoint,
    dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
    dagger.hilt.internal.GeneratedComponent {

}
