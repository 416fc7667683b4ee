package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

/** Binds a layout whose only view is its LinearLayout root. */
public final class LinearHolderBinding implements ViewBinding {
    public final LinearLayout rootLayout;

    /**
     * Holds just the root LinearLayout, because no child views are bound.
     */
    public LinearHolderBinding(LinearLayout rootLayout) {
        this.rootLayout = rootLayout;
    }

    @Override
    public View getRoot() {
        return this.rootLayout;
    }
}
