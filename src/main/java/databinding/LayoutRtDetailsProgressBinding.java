/*
 * Wraps a FrameLayout root and its single progress bar, which bind finds by id.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrivan.app.R;

/** View binding of layout_rt_details_progress: the loader over the round table details. */
public final class LayoutRtDetailsProgressBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ProgressBar loader;

    private LayoutRtDetailsProgressBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar loader) {
        this.rootView = rootView;
        this.loader = loader;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutRtDetailsProgressBinding bind(@NonNull View rootView) {
        // findChildViewById searches below rootView, not rootView itself; null means no loader
        // exists under the root.
        ProgressBar loader = ViewBindings.findChildViewById(rootView, R.id.loader);
        if (loader == null) {
            // The message appends the resource name of R.id.loader, so a crash log shows which
            // view is missing.
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(R.id.loader)));
        }
        // The cast fails with ClassCastException if the root is not a FrameLayout.
        return new LayoutRtDetailsProgressBinding((FrameLayout) rootView, loader);
    }
}
