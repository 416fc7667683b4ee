/*
 * Exposes the 31 identified views of the layout_notification_item layout as final fields, while
 * the generated subclass named in the class comment does the data binding. Inflation and binding
 * go through ViewDataBinding with that layout id and the default component. The typealias
 * NotificationItemBinding refers to that same generated subclass, so code written against either
 * name reaches these fields. The row mixes several TextView subclasses (MaterialTextView,
 * AppCompatTextView and AutoLinkTextView) with buttons, image views, plain divider views and
 * constraint containers. Callers that need a subclass's own methods must use each field's declared
 * type.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the generated RoundTableItemBinding binding (layout layout_notification_item): one field per view with an id that the
 * binding hands on, in the order data binding passes them.
 */
public abstract class RoundTableItemBindingBase extends ViewDataBinding {
    public final androidx.constraintlayout.widget.ConstraintLayout accrejcontraint;
    public final android.widget.Button btnAcceptNoti;
    public final android.widget.Button btnRejectNoti;
    public final androidx.constraintlayout.widget.ConstraintLayout clinviteFollowers;
    public final androidx.constraintlayout.widget.ConstraintLayout clinviteFollowing;
    /**
     * Three plain View fields come next, one after another, so only their position in the
     * constructor call tells them apart.
     */
    public final android.view.View divideraboveaccrej;
    public final android.view.View divideraboveinvitemore;
    public final android.view.View dividernoti;
    public final com.google.android.material.textview.MaterialTextView duration;
    public final android.widget.ImageView followersCheck;
    public final android.widget.ImageView followingCheck;
    public final android.widget.ImageView image1;
    public final android.widget.TextView inviteFollowers;
    public final android.widget.TextView inviteFollowing;
    /**
     * Declared as a LinearLayoutCompat, not a ConstraintLayout as its name might suggest, so any
     * layout params set on its children must be LinearLayout ones.
     */
    public final androidx.appcompat.widget.LinearLayoutCompat inviteMoreConstraint;
    public final android.widget.TextView inviteNotitxt;
    public final androidx.appcompat.widget.AppCompatImageView ivModThumb;
    public final android.widget.ImageView ivRTCardOptions;
    public final android.widget.ImageView ivRtThumbnail;
    public final android.widget.LinearLayout linearlabel;
    public final android.widget.RelativeLayout rlRTThumbnail;
    public final com.google.android.material.textview.MaterialTextView thumbnailTitle;
    public final android.widget.TextView tvModNameInitials;
    public final com.google.android.material.textview.MaterialTextView tvRTTitle;
    public final androidx.appcompat.widget.AppCompatTextView tvRtCreated;
    /**
     * Declared as the library's AutoLinkTextView rather than a plain TextView, so its
     * link-handling methods are available through this field without a cast.
     */
    public final com.luseen.autolinklibrary.AutoLinkTextView tvRtDetails;
    public final com.google.android.material.textview.MaterialTextView tvRtLive;
    public final com.google.android.material.textview.MaterialTextView tvRtStatus;
    public final android.widget.TextView txtReaction;
    public final android.widget.TextView txtSearchInvite;
    public final android.widget.TextView txtUserCount;

    /**
     * Takes 31 views and contains several runs of the same type: three Views, three ImageViews,
     * two pairs of TextViews, two MaterialTextViews and three trailing TextViews. A shift inside
     * any run still compiles but wires a field to the wrong view, so the order must match the
     * generated subclass's call.
     */
    protected RoundTableItemBindingBase(Object bindingComponent, View root, androidx.constraintlayout.widget.ConstraintLayout accrejcontraint, android.widget.Button btnAcceptNoti, android.widget.Button btnRejectNoti, androidx.constraintlayout.widget.ConstraintLayout clinviteFollowers, androidx.constraintlayout.widget.ConstraintLayout clinviteFollowing, android.view.View divideraboveaccrej, android.view.View divideraboveinvitemore, android.view.View dividernoti, com.google.android.material.textview.MaterialTextView duration, android.widget.ImageView followersCheck, android.widget.ImageView followingCheck, android.widget.ImageView image1, android.widget.TextView inviteFollowers, android.widget.TextView inviteFollowing, androidx.appcompat.widget.LinearLayoutCompat inviteMoreConstraint, android.widget.TextView inviteNotitxt, androidx.appcompat.widget.AppCompatImageView ivModThumb, android.widget.ImageView ivRTCardOptions, android.widget.ImageView ivRtThumbnail, android.widget.LinearLayout linearlabel, android.widget.RelativeLayout rlRTThumbnail, com.google.android.material.textview.MaterialTextView thumbnailTitle, android.widget.TextView tvModNameInitials, com.google.android.material.textview.MaterialTextView tvRTTitle, androidx.appcompat.widget.AppCompatTextView tvRtCreated, com.luseen.autolinklibrary.AutoLinkTextView tvRtDetails, com.google.android.material.textview.MaterialTextView tvRtLive, com.google.android.material.textview.MaterialTextView tvRtStatus, android.widget.TextView txtReaction, android.widget.TextView txtSearchInvite, android.widget.TextView txtUserCount) {
        // Zero observable local fields are declared, so no property observers are registered
        // through this base.
        super(bindingComponent, root, 0);
        this.accrejcontraint = accrejcontraint;
        this.btnAcceptNoti = btnAcceptNoti;
        this.btnRejectNoti = btnRejectNoti;
        this.clinviteFollowers = clinviteFollowers;
        this.clinviteFollowing = clinviteFollowing;
        this.divideraboveaccrej = divideraboveaccrej;
        this.divideraboveinvitemore = divideraboveinvitemore;
        this.dividernoti = dividernoti;
        this.duration = duration;
        this.followersCheck = followersCheck;
        this.followingCheck = followingCheck;
        this.image1 = image1;
        this.inviteFollowers = inviteFollowers;
        this.inviteFollowing = inviteFollowing;
        this.inviteMoreConstraint = inviteMoreConstraint;
        this.inviteNotitxt = inviteNotitxt;
        this.ivModThumb = ivModThumb;
        this.ivRTCardOptions = ivRTCardOptions;
        this.ivRtThumbnail = ivRtThumbnail;
        this.linearlabel = linearlabel;
        this.rlRTThumbnail = rlRTThumbnail;
        this.thumbnailTitle = thumbnailTitle;
        this.tvModNameInitials = tvModNameInitials;
        this.tvRTTitle = tvRTTitle;
        this.tvRtCreated = tvRtCreated;
        this.tvRtDetails = tvRtDetails;
        this.tvRtLive = tvRtLive;
        this.tvRtStatus = tvRtStatus;
        this.txtReaction = txtReaction;
        this.txtSearchInvite = txtSearchInvite;
        this.txtUserCount = txtUserCount;
    }

    /**
     * Passing the list as root with attachToRoot false gives the row its layout params and leaves
     * attaching to the list.
     */
    public static RoundTableItemBindingBase inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<RoundTableItemBindingBase>inflateInternal(inflater, com.jalrivan.app.R.layout.layout_notification_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * A null parent drops the row's layout_* size attributes and returns the view detached.
     */
    public static RoundTableItemBindingBase inflate(LayoutInflater inflater) {
        return ViewDataBinding.<RoundTableItemBindingBase>inflateInternal(inflater, com.jalrivan.app.R.layout.layout_notification_item, null, false, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The view must be the root of an inflated layout_notification_item, since the default
     * component maps that layout id to this binding type before the cast.
     */
    public static RoundTableItemBindingBase bind(View view) {
        return (RoundTableItemBindingBase) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, com.jalrivan.app.R.layout.layout_notification_item);
    }
}
