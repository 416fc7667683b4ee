/*
 * Abstract data-binding holder for a pull-to-refresh list screen. It keeps the included filter
 * binding, the RecyclerView and its SwipeRefreshLayout as final fields, each set once by the
 * constructor.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public abstract class RefreshListBinding extends ViewDataBinding {
    public final FilterBinding includedLayout;
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout swipeRefreshLayout;

    public RefreshListBinding(Object _bindingComponent, View _root, FilterBinding includedLayout2, RecyclerView recyclerView2, SwipeRefreshLayout swipeRefreshLayout2) {
        // The 1 tells ViewDataBinding to reserve one observable local field.
        super(_bindingComponent, _root, 1);
        this.includedLayout = includedLayout2;
        this.recyclerView = recyclerView2;
        this.swipeRefreshLayout = swipeRefreshLayout2;
    }
}
