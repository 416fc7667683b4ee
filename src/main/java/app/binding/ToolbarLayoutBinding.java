package app.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/**
 * View binding of the toolbar layout included at the top of the account settings and create-round-table screens. The including binding only needs its root view.
 */
public final class ToolbarLayoutBinding implements ViewBinding {

    public final View rootView;

    private ToolbarLayoutBinding(View rootView) {
        this.rootView = rootView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ToolbarLayoutBinding bind(View rootView) {
        return new ToolbarLayoutBinding(rootView);
    }
}
