/*
 * Exposes the image frame, handle, name and follows-you text views and one plain view of
 * item_following as final fields. A binding comes from inflating that layout, with or without a
 * parent, or from binding an already inflated view. Each factory uses the default binding
 * component.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the generated FollowerCardBinding binding (layout item_following): one field per view with an id that the
 * binding hands on, in the order data binding passes them.
 */
public abstract class FollowerCardBindingBase extends ViewDataBinding {
    public final android.widget.FrameLayout imageFrame;
    public final android.widget.TextView lblHandleFollow;
    public final android.widget.TextView lblNameFollow;
    public final android.widget.TextView txtFollowsyou;
    public final android.view.View view;

    /**
     * lblHandleFollow, lblNameFollow and txtFollowsyou are all TextViews, so swapping their
     * arguments compiles but crosses the fields.
     */
    protected FollowerCardBindingBase(Object bindingComponent, View root, android.widget.FrameLayout imageFrame, android.widget.TextView lblHandleFollow, android.widget.TextView lblNameFollow, android.widget.TextView txtFollowsyou, android.view.View view) {
        super(bindingComponent, root, 0);
        this.imageFrame = imageFrame;
        this.lblHandleFollow = lblHandleFollow;
        this.lblNameFollow = lblNameFollow;
        this.txtFollowsyou = txtFollowsyou;
        this.view = view;
    }

    public static FollowerCardBindingBase inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FollowerCardBindingBase>inflateInternal(inflater, com.jalrivan.app.R.layout.item_following, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FollowerCardBindingBase inflate(LayoutInflater inflater) {
        return ViewDataBinding.<FollowerCardBindingBase>inflateInternal(inflater, com.jalrivan.app.R.layout.item_following, null, false, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Wraps a view already inflated from item_following instead of inflating a new one, and casts
     * the result to this base type.
     */
    public static FollowerCardBindingBase bind(View view) {
        return (FollowerCardBindingBase) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, com.jalrivan.app.R.layout.item_following);
    }
}
