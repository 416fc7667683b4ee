package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import app.binding.ToolbarBinding;

/**
 * A RecyclerView with a pull-to-refresh SwipeRefreshLayout, including a stacked heading. Implements
 * {@link ViewBinding}.
 */
public final class ListRefreshBinding implements ViewBinding {

    /** The root layout of this binding. */
    public final LinearLayout rootLayout;

    /**
     * Included toolbar binding that forms the heading above the list.
     */
    public final ToolbarBinding headerBinder;

    public final RecyclerView recyclerView;

    /** The swipe-to-refresh layout. */
    public final SwipeRefreshLayout refreshLayout;

    /**
     * Arguments run root, list, refresh layout, header. This differs from the field order, so
     * match by type when calling.
     */
    public ListRefreshBinding(
            LinearLayout rootLayout,
            RecyclerView recyclerView,
            SwipeRefreshLayout refreshLayout,
            ToolbarBinding headerBinder) {
        this.rootLayout = rootLayout;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.headerBinder = headerBinder;
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }
}
