package app.lifecycle.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * [ViewModelProvider.Factory] implementation that uses one or several [ViewModelInitializer]
 * functions to construct a [ViewModel].
 *
 * @param[initializers] initializers of this [ViewModelProvider.Factory]
 */
class ViewModelInitializerFactory(
    /**
     * The list of initializers the [ViewModelProvider.Factory] uses internally
     */
    vararg val initializers: ViewModelInitializer<*>
) : ViewModelProvider.Factory {

    /**
     * Creates an instance of the given [Class]. When several initializers are registered
     * for [modelClass], the last one is used.
     *
     * @param[modelClass] a [Class] whose instance is requested
     * @param[extras] extras passed to the initializer
     *
     * @return the ViewModel built by the matching initializer
     */
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        var viewModel: T? = null
        // The loop never breaks, so the last initializer whose class matches decides the result.
        for (initializer in initializers) {
            if (initializer.clazz == modelClass) {
                // as? gives null when the result is not a T, and that replaces any earlier match.
                @Suppress("UNCHECKED_CAST")
                viewModel = initializer.initializer.invoke(extras) as? T
            }
        }
        // Throws when no class is exactly equal, so a subclass registration never matches.
        return viewModel
            ?: throw IllegalArgumentException("No initializer set for given class ${modelClass.name}")
    }
}
