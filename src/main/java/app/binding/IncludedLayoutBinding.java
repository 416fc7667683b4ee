package app.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/**
 * View binding of a layout included inside the logo-upload rows of SaveSkipToolbarBinding. The including binding only needs its root view.
 */
public final class IncludedLayoutBinding implements ViewBinding {

    public final View rootView;

    private IncludedLayoutBinding(View rootView) {
        this.rootView = rootView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static IncludedLayoutBinding bind(View rootView) {
        return new IncludedLayoutBinding(rootView);
    }
}
