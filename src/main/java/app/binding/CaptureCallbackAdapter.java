package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the generated K3ScreenBinding binding (layout activity_scrolls): one field per view with an id that the
 * binding hands on, in the order data binding passes them.
 */
public abstract class CaptureCallbackAdapter extends ViewDataBinding {
    /** The add button (add_k3), the first view the binding hands on. */
    public final android.widget.ImageView addButton;
    /** The settings icon ({@link #setting}): the scrolls screen opens the scroll's settings sheet from it. */
    public final android.widget.ImageView actionButton;
    public final android.widget.TextView errorMessage;
    public final androidx.recyclerview.widget.RecyclerView scrollsRecyclerView;
    /** {@link #errorMessage}, the scrolls screen's one message line, as its empty-list view. */
    public final android.widget.TextView emptyView;
    /** {@link #scrollsRecyclerView} under the name the scrolls page observer reads. */
    public final androidx.recyclerview.widget.RecyclerView rvScrolls;
    public final android.widget.ImageView setting;
    public final androidx.appcompat.widget.Toolbar toolbar;

    protected CaptureCallbackAdapter(Object bindingComponent, View root, android.widget.ImageView addButton, android.widget.TextView errorMessage, androidx.recyclerview.widget.RecyclerView scrollsRecyclerView, android.widget.ImageView setting, androidx.appcompat.widget.Toolbar toolbar) {
        super(bindingComponent, root, 0);
        this.addButton = addButton;
        this.actionButton = setting;
        this.errorMessage = errorMessage;
        this.scrollsRecyclerView = scrollsRecyclerView;
        this.emptyView = errorMessage;
        this.rvScrolls = scrollsRecyclerView;
        this.setting = setting;
        this.toolbar = toolbar;
    }

    public static CaptureCallbackAdapter inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<CaptureCallbackAdapter>inflateInternal(inflater, com.jalrivan.app.R.layout.activity_scrolls, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static CaptureCallbackAdapter inflate(LayoutInflater inflater) {
        return ViewDataBinding.<CaptureCallbackAdapter>inflateInternal(inflater, com.jalrivan.app.R.layout.activity_scrolls, null, false, DataBindingUtil.getDefaultComponent());
    }

    public static CaptureCallbackAdapter bind(View view) {
        return (CaptureCallbackAdapter) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, com.jalrivan.app.R.layout.activity_scrolls);
    }
}
