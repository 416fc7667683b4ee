package app.viewmodel;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/** The view-model factory of Hilt's activities, under the name the Hilt base activities call. */
public final class HiltViewModelUtil {
    private HiltViewModelUtil() {
    }

    /** Hilt's factory for [activity]'s view models, falling back to [delegateFactory]. */
    public static ViewModelProvider.Factory getActivityFactory(ComponentActivity activity, ViewModelProvider.Factory delegateFactory) {
        return DefaultViewModelFactories.getActivityFactory(activity, delegateFactory);
    }
}
