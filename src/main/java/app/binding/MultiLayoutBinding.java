/*
 * Wraps a root view that may be a ConstraintLayout or a LinearLayout depending on variant,
 * together with a list and a title view. The constructor stores what it is given and looks up the
 * optional swipe-refresh and empty-text views by id. getRoot uses variant to decide how to present
 * the root.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class MultiLayoutBinding implements ViewBinding {
    public final ViewGroup rootView;

    public final RecyclerView subView;

    public final View titleView;

    /**
     * Chooses the root's type in getRoot: 1 is a LinearLayout and every other value is a
     * ConstraintLayout.
     */
    public final int variant;

    /** The list ({@link #subView}) under the name the search screen's query observer reads. */
    public final RecyclerView rvItems;

    /** The pull-to-refresh and empty-state views of a paged list layout (LiveDataObserver's list branch); null where the layout has none. */
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh;
    public final com.google.android.material.textview.MaterialTextView emptyText;

    public MultiLayoutBinding(ViewGroup rootView, View titleView,
            RecyclerView subView, int variant) {
        this.variant = variant;
        this.rootView = rootView;
        this.subView = subView;
        this.rvItems = subView;
        this.titleView = titleView;
        // findViewById returns null when the layout has no view with that id, so both of these
        // fields may be null.
        this.swipeRefresh = rootView.findViewById(com.jalrivan.app.R.id.swipeRefresh);
        this.emptyText = rootView.findViewById(com.jalrivan.app.R.id.emptyText);
    }

    /**
     * Every branch casts rootView to ConstraintLayout, so calling this on a variant whose root is
     * a LinearLayout throws ClassCastException.
     */
    public final ConstraintLayout getConstraintRoot() {
        switch (variant) {
            case 0:
                return (ConstraintLayout) rootView;
            case 2:
                return (ConstraintLayout) rootView;
            default:
                return (ConstraintLayout) rootView;
        }
    }

    @Override
    public final View getRoot() {
        // Only variant 1 skips getConstraintRoot. Any value other than 1, including unknown ones,
        // goes through the ConstraintLayout cast.
        switch (variant) {
            case 0:
                return getConstraintRoot();
            case 1:
                return (LinearLayout) rootView;
            case 2:
                return getConstraintRoot();
            default:
                return getConstraintRoot();
        }
    }
}
