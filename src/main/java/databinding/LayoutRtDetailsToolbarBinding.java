/*
 * Binds a Toolbar root to its action and title texts. bind finds tvAction and then tvTitle by id,
 * returns the binding only when both exist, and otherwise throws.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrivan.app.R;

/** View binding of layout_rt_details_toolbar: the round table details toolbar with title and action. */
public final class LayoutRtDetailsToolbarBinding implements ViewBinding {
    @NonNull
    private final Toolbar rootView;

    @NonNull
    public final TextView tvAction;

    @NonNull
    public final TextView tvTitle;

    private LayoutRtDetailsToolbarBinding(@NonNull Toolbar rootView, @NonNull TextView tvAction,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.tvAction = tvAction;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public Toolbar getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutRtDetailsToolbarBinding bind(@NonNull View rootView) {
        // id tracks the current lookup, so the shared throw below names the view that was missing.
        // A missing tvAction stops the walk at the first check, and a missing tvTitle stops it at
        // the second.
        int id = R.id.tvAction;
        TextView tvAction = ViewBindings.findChildViewById(rootView, id);
        if (tvAction != null) {
            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle != null) {
                // rootView must itself be the Toolbar; it is cast here, not searched for.
                return new LayoutRtDetailsToolbarBinding((Toolbar) rootView, tvAction, tvTitle);
            }
        }
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
