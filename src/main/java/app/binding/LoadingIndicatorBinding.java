/*
 * View binding whose root is itself the loading indicator view, so bind wraps that single view and
 * getRoot returns the same view.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.wang.avi.AVLoadingIndicatorView;

public final class LoadingIndicatorBinding implements ViewBinding {
    public final AVLoadingIndicatorView loader;

    public LoadingIndicatorBinding(AVLoadingIndicatorView loader) {
        this.loader = loader;
    }

    public static LoadingIndicatorBinding bind(@NonNull View rootView) {
        // A null root throws NullPointerException at once; a root of another class fails the cast
        // below.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new LoadingIndicatorBinding((AVLoadingIndicatorView) rootView);
    }

    @Override
    @NonNull
    public final View getRoot() {
        return loader;
    }
}
