package app.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/**
 * View binding of the toolbar included in the connect-accounts screen. The including binding only needs its root view.
 */
public final class ToolbarViewBinding implements ViewBinding {

    public final View rootView;

    private ToolbarViewBinding(View rootView) {
        this.rootView = rootView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ToolbarViewBinding bind(View rootView) {
        return new ToolbarViewBinding(rootView);
    }
}
