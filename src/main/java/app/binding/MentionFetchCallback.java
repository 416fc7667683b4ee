/*
 * Gives typed access to thirteen views of activity_location_details: a follow button, a back
 * image, a user info block, a progress container, the top posts list, six text views and two plain
 * views. Two static methods inflate that layout and one binds a view already inflated from it,
 * each with the default binding component. The constructor stores every view in a final field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the generated TopPostsBinding binding (layout activity_location_details): one field per view with an id that the
 * binding hands on, in the order data binding passes them.
 */
public abstract class MentionFetchCallback extends ViewDataBinding {
    public final android.widget.Button followButton;
    public final androidx.constraintlayout.widget.ConstraintLayout clUserInfoMain;
    public final android.widget.TextView errorMessage;
    public final android.widget.ImageView backButton;
    public final android.widget.LinearLayout minisPageProgress;
    public final androidx.recyclerview.widget.RecyclerView rvTopPosts;
    public final android.widget.TextView tvFollowedBy;
    public final android.widget.TextView tvTopPosts;
    public final android.widget.TextView tvVideoCounts;
    public final android.widget.TextView tvVideos;
    public final android.widget.TextView titleText;
    public final android.view.View viewLineBelowUserDetails;
    public final android.view.View viewLineTop;

    /**
     * Six TextView and two View parameters sit among thirteen, so argument order alone decides
     * which field holds which view. For example, errorMessage and titleText can be swapped without
     * any compile error.
     */
    protected MentionFetchCallback(Object bindingComponent, View root, android.widget.Button followButton, androidx.constraintlayout.widget.ConstraintLayout clUserInfoMain, android.widget.TextView errorMessage, android.widget.ImageView backButton, android.widget.LinearLayout minisPageProgress, androidx.recyclerview.widget.RecyclerView rvTopPosts, android.widget.TextView tvFollowedBy, android.widget.TextView tvTopPosts, android.widget.TextView tvVideoCounts, android.widget.TextView tvVideos, android.widget.TextView titleText, android.view.View viewLineBelowUserDetails, android.view.View viewLineTop) {
        // Zero tells ViewDataBinding there are no observable local fields to watch, so no change
        // listeners are registered for this layout.
        super(bindingComponent, root, 0);
        this.followButton = followButton;
        this.clUserInfoMain = clUserInfoMain;
        this.errorMessage = errorMessage;
        this.backButton = backButton;
        this.minisPageProgress = minisPageProgress;
        this.rvTopPosts = rvTopPosts;
        this.tvFollowedBy = tvFollowedBy;
        this.tvTopPosts = tvTopPosts;
        this.tvVideoCounts = tvVideoCounts;
        this.tvVideos = tvVideos;
        this.titleText = titleText;
        this.viewLineBelowUserDetails = viewLineBelowUserDetails;
        this.viewLineTop = viewLineTop;
    }

    /**
     * Inflates activity_location_details; when attachToRoot is false, root only supplies layout
     * params for the inflated view.
     */
    public static MentionFetchCallback inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<MentionFetchCallback>inflateInternal(inflater, com.jalrivan.app.R.layout.activity_location_details, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static MentionFetchCallback inflate(LayoutInflater inflater) {
        return ViewDataBinding.<MentionFetchCallback>inflateInternal(inflater, com.jalrivan.app.R.layout.activity_location_details, null, false, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Binds a view already inflated from activity_location_details rather than inflating again,
     * and casts the result to this base type.
     */
    public static MentionFetchCallback bind(View view) {
        return (MentionFetchCallback) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, com.jalrivan.app.R.layout.activity_location_details);
    }
}
