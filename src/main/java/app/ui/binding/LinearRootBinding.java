/*
 * Wraps an already inflated LinearLayout so it can be used where a ViewBinding is expected;
 * getRoot returns that same layout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

/** View binding for a standalone LinearLayout root. */
public final class LinearRootBinding implements ViewBinding {
    public final LinearLayout rootLayout;

    public LinearRootBinding(LinearLayout rootLayout) {
        this.rootLayout = rootLayout;
    }

    @Override
    public View getRoot() {
        return this.rootLayout;
    }
}
