// Stand-in: Hilt's default view-model factories as the app's activity component builds their
// parameters; only the members it calls.
package viewmodel;

import android.app.Application;

import java.util.Set;

import builders.ViewModelBuilder;

public final class HiltViewModelUtil {

    private HiltViewModelUtil() {
    }

    /** The application, the class names of the Hilt view models and the builder that makes them. */
    public static final class FactoryParams {
        private final Application application;
        private final Set<String> keySet;
        private final ViewModelBuilder viewModelBuilder;

        public FactoryParams(Application application, Set<String> keySet, ViewModelBuilder viewModelBuilder) {
            this.application = application;
            this.keySet = keySet;
            this.viewModelBuilder = viewModelBuilder;
        }

        public Application getApplication() {
            return application;
        }

        public Set<String> getKeySet() {
            return keySet;
        }

        public ViewModelBuilder getViewModelBuilder() {
            return viewModelBuilder;
        }
    }
}
