/*
 * Gives card code typed access to the button, two text views, the image and the linear layout of
 * item_joinreq_rt. It builds that binding either by inflating the layout or by binding a view
 * already inflated from it. All three static methods pass the default binding component, so each
 * path creates bindings the same way.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the generated FollowUnfollowCardBinding binding (layout item_joinreq_rt): one field per view with an id that the
 * binding hands on, in the order data binding passes them.
 */
public abstract class FollowUnfollowBindingBase extends ViewDataBinding {
    public final android.widget.Button btnAdd;
    public final android.widget.TextView iconText;
    public final android.widget.ImageView imageProfileJr;
    public final android.widget.TextView lblName;
    public final android.widget.LinearLayout rootLayout;

    protected FollowUnfollowBindingBase(Object bindingComponent, View root, android.widget.Button btnAdd, android.widget.TextView iconText, android.widget.ImageView imageProfileJr, android.widget.TextView lblName, android.widget.LinearLayout rootLayout) {
        super(bindingComponent, root, 0);
        this.btnAdd = btnAdd;
        this.iconText = iconText;
        this.imageProfileJr = imageProfileJr;
        this.lblName = lblName;
        this.rootLayout = rootLayout;
    }

    /**
     * root lends layout params to the inflated root view; the view is added to root only when
     * attachToRoot is true.
     */
    public static FollowUnfollowBindingBase inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FollowUnfollowBindingBase>inflateInternal(inflater, com.jalrivan.app.R.layout.item_joinreq_rt, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * With a null parent, the root view gets no layout params from the inflater, so its
     * container's defaults apply once it is added.
     */
    public static FollowUnfollowBindingBase inflate(LayoutInflater inflater) {
        return ViewDataBinding.<FollowUnfollowBindingBase>inflateInternal(inflater, com.jalrivan.app.R.layout.item_joinreq_rt, null, false, DataBindingUtil.getDefaultComponent());
    }

    public static FollowUnfollowBindingBase bind(View view) {
        return (FollowUnfollowBindingBase) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, com.jalrivan.app.R.layout.item_joinreq_rt);
    }
}
