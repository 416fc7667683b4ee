/*
 * Holds typed references to the views of the item_inner_roundtables layout, so callers reach each
 * view through a field instead of a lookup by id. The concrete subclass passes every view to the
 * protected constructor, which stores each one once in a final field. The inflate methods build a
 * new layout and its binding together. The bind method wraps a view that was already inflated from
 * that layout. All three use the default binding component.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the generated RoundtableThumbnailBinding binding (layout item_inner_roundtables): one field per view with an id that the
 * binding hands on, in the order data binding passes them.
 */
public abstract class BaseRoundtableThumbnailBinding extends ViewDataBinding {
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    public final android.widget.Button btnWatch;
    public final com.google.android.material.textview.MaterialTextView duration;
    public final androidx.appcompat.widget.AppCompatImageView ivModThumb;
    public final android.widget.ImageView ivRTCardOptions;
    public final android.widget.ImageView ivRtThumbnail;
    public final com.google.android.material.textview.MaterialTextView live;
    public final android.widget.RelativeLayout rlModerator;
    public final android.widget.RelativeLayout rlRTThumbnail;
    public final com.google.android.material.textview.MaterialTextView thumbnailTitle;
    public final android.widget.TextView tvModNameInitials;
    public final com.google.android.material.textview.MaterialTextView tvRTTitle;
    public final com.luseen.autolinklibrary.AutoLinkTextView tvRtDetails;

    /**
     * The 0 passed to the superclass means this binding observes no local observable fields, so no
     * change listeners are registered. Each view is stored exactly as passed, with no null check.
     */
    protected BaseRoundtableThumbnailBinding(Object bindingComponent, View root, androidx.constraintlayout.widget.ConstraintLayout rootLayout, android.widget.Button btnWatch, com.google.android.material.textview.MaterialTextView duration, androidx.appcompat.widget.AppCompatImageView ivModThumb, android.widget.ImageView ivRTCardOptions, android.widget.ImageView ivRtThumbnail, com.google.android.material.textview.MaterialTextView live, android.widget.RelativeLayout rlModerator, android.widget.RelativeLayout rlRTThumbnail, com.google.android.material.textview.MaterialTextView thumbnailTitle, android.widget.TextView tvModNameInitials, com.google.android.material.textview.MaterialTextView tvRTTitle, com.luseen.autolinklibrary.AutoLinkTextView tvRtDetails) {
        super(bindingComponent, root, 0);
        this.rootLayout = rootLayout;
        this.btnWatch = btnWatch;
        this.duration = duration;
        this.ivModThumb = ivModThumb;
        this.ivRTCardOptions = ivRTCardOptions;
        this.ivRtThumbnail = ivRtThumbnail;
        this.live = live;
        this.rlModerator = rlModerator;
        this.rlRTThumbnail = rlRTThumbnail;
        this.thumbnailTitle = thumbnailTitle;
        this.tvModNameInitials = tvModNameInitials;
        this.tvRTTitle = tvRTTitle;
        this.tvRtDetails = tvRtDetails;
    }

    /**
     * Inflates item_inner_roundtables using root for layout parameters. When attachToRoot is
     * false, the view is returned detached and the caller must add it to a parent.
     */
    public static BaseRoundtableThumbnailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<BaseRoundtableThumbnailBinding>inflateInternal(inflater, com.jalrivan.app.R.layout.item_inner_roundtables, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * No parent is given, so the layout attributes on the layout's root element have nothing to
     * resolve against until the caller adds the view somewhere.
     */
    public static BaseRoundtableThumbnailBinding inflate(LayoutInflater inflater) {
        return ViewDataBinding.<BaseRoundtableThumbnailBinding>inflateInternal(inflater, com.jalrivan.app.R.layout.item_inner_roundtables, null, false, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The cast assumes that data binding maps item_inner_roundtables to this binding type.
     */
    public static BaseRoundtableThumbnailBinding bind(View view) {
        return (BaseRoundtableThumbnailBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, com.jalrivan.app.R.layout.item_inner_roundtables);
    }
}
