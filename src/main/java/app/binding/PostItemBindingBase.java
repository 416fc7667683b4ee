/*
 * Exposes the layout_k3_item views as final fields, while a generated subclass does the data
 * binding; inflation and binding go through ViewDataBinding with that layout id. Its field names
 * are a subset of PostBaseBinding's, but the two classes bind different layouts and are not
 * interchangeable. This class has no ifNoViewersMsg, tvTitleDescription, view5 or view6.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the generated FeedItemBinding2 binding (layout layout_k3_item): one field per view with an id that the
 * binding hands on, in the order data binding passes them.
 */
public abstract class PostItemBindingBase extends ViewDataBinding {
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    public final android.widget.TextView tvAvatar;
    public final android.widget.TextView tvComment;
    public final android.widget.TextView tvDislike;
    public final android.widget.TextView tvLikeCount;
    public final android.widget.TextView tvLocation;
    public final android.widget.TextView tvName;
    public final android.widget.TextView tvReadMore;
    public final android.widget.TextView tvUserName;

    /**
     * Eight TextView arguments follow the ConstraintLayout, so their order alone decides which
     * field gets which view; reordering them still compiles.
     */
    protected PostItemBindingBase(Object bindingComponent, View root, androidx.constraintlayout.widget.ConstraintLayout rootLayout, android.widget.TextView tvAvatar, android.widget.TextView tvComment, android.widget.TextView tvDislike, android.widget.TextView tvLikeCount, android.widget.TextView tvLocation, android.widget.TextView tvName, android.widget.TextView tvReadMore, android.widget.TextView tvUserName) {
        // Zero observable local fields means this base registers no property observers.
        super(bindingComponent, root, 0);
        this.rootLayout = rootLayout;
        this.tvAvatar = tvAvatar;
        this.tvComment = tvComment;
        this.tvDislike = tvDislike;
        this.tvLikeCount = tvLikeCount;
        this.tvLocation = tvLocation;
        this.tvName = tvName;
        this.tvReadMore = tvReadMore;
        this.tvUserName = tvUserName;
    }

    /**
     * Even with attachToRoot false, root is used to build layout params for the inflated item;
     * with true, the item is also added to root.
     */
    public static PostItemBindingBase inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<PostItemBindingBase>inflateInternal(inflater, com.jalrivan.app.R.layout.layout_k3_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * With a null parent, the item's layout_* size attributes cannot be resolved and are dropped.
     */
    public static PostItemBindingBase inflate(LayoutInflater inflater) {
        return ViewDataBinding.<PostItemBindingBase>inflateInternal(inflater, com.jalrivan.app.R.layout.layout_k3_item, null, false, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Works only on a view inflated from layout_k3_item, since the default component picks the
     * binding class by that layout id before the cast.
     */
    public static PostItemBindingBase bind(View view) {
        return (PostItemBindingBase) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, com.jalrivan.app.R.layout.layout_k3_item);
    }
}
