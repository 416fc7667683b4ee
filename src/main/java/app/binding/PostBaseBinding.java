/*
 * Exposes the views of the layout_bk2_item layout as final fields, while a generated subclass
 * supplies the data-binding logic. The static methods route inflation and binding through
 * ViewDataBinding with this layout's id and the default component. Most fields are text views;
 * rootLayout is a ConstraintLayout, and view5 and view6 are plain views. Each field is set once by
 * the constructor and cannot be reassigned afterwards.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the generated VideoPostBinding binding (layout layout_bk2_item): one field per view with an id that the
 * binding hands on, in the order data binding passes them.
 */
public abstract class PostBaseBinding extends ViewDataBinding {
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    public final android.widget.TextView ifNoViewersMsg;
    public final android.widget.TextView tvAvatar;
    public final android.widget.TextView tvComment;
    public final android.widget.TextView tvDislike;
    public final android.widget.TextView tvLikeCount;
    public final android.widget.TextView tvLocation;
    public final android.widget.TextView tvName;
    public final android.widget.TextView tvReadMore;
    public final android.widget.TextView tvTitleDescription;
    public final android.widget.TextView tvUserName;
    public final android.view.View view5;
    public final android.view.View view6;

    /**
     * Ten of the thirteen view arguments are TextViews, so the argument order is the only thing
     * tying each field to its view; reordering these parameters without changing the generated
     * subclass would compile and wire the wrong views.
     */
    protected PostBaseBinding(Object bindingComponent, View root, androidx.constraintlayout.widget.ConstraintLayout rootLayout, android.widget.TextView ifNoViewersMsg, android.widget.TextView tvAvatar, android.widget.TextView tvComment, android.widget.TextView tvDislike, android.widget.TextView tvLikeCount, android.widget.TextView tvLocation, android.widget.TextView tvName, android.widget.TextView tvReadMore, android.widget.TextView tvTitleDescription, android.widget.TextView tvUserName, android.view.View view5, android.view.View view6) {
        // Zero observable local fields means no property observers are registered through this
        // base.
        super(bindingComponent, root, 0);
        this.rootLayout = rootLayout;
        this.ifNoViewersMsg = ifNoViewersMsg;
        this.tvAvatar = tvAvatar;
        this.tvComment = tvComment;
        this.tvDislike = tvDislike;
        this.tvLikeCount = tvLikeCount;
        this.tvLocation = tvLocation;
        this.tvName = tvName;
        this.tvReadMore = tvReadMore;
        this.tvTitleDescription = tvTitleDescription;
        this.tvUserName = tvUserName;
        this.view5 = view5;
        this.view6 = view6;
    }

    /**
     * root supplies layout params for the inflated view even when attachToRoot is false; with
     * true, the view is also added to root.
     */
    public static PostBaseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<PostBaseBinding>inflateInternal(inflater, com.jalrivan.app.R.layout.layout_bk2_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * A null parent leaves the root's layout_* attributes without a parent to resolve against, and
     * the view is returned detached.
     */
    public static PostBaseBinding inflate(LayoutInflater inflater) {
        return ViewDataBinding.<PostBaseBinding>inflateInternal(inflater, com.jalrivan.app.R.layout.layout_bk2_item, null, false, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The view must be the root of an inflated layout_bk2_item; the cast depends on the default
     * component mapping that layout id to this binding type.
     */
    public static PostBaseBinding bind(View view) {
        return (PostBaseBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, com.jalrivan.app.R.layout.layout_bk2_item);
    }
}
