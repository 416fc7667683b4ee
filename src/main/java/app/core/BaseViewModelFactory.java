/*
 * Abstract type that joins Hilt's view-model component with the view-model map entry point.
 */
package app.core;

public abstract class BaseViewModelFactory implements
    dagger.hilt.android.internal.lifecycle.HiltViewModelFactory.ViewModelFactoriesEntryPoint,
    dagger.hilt.android.components.ViewModelComponent,
    dagger.hilt.internal.GeneratedComponent {

}
