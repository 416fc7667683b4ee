/*
 * Base type for a data-binding class of a news feed item. The item has like, reply and action
 * buttons, profile and preview images, and texts for the time, the like and comment counts, the
 * title and the username. Subclasses pass the resolved views to the protected constructor. The
 * static inflate and bind methods hand the item_for_you_news layout and the default component to
 * data binding, and return the result typed as this base.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the generated NewsItemBinding binding (layout item_for_you_news): one field per view with an id that the
 * binding hands on, in the order data binding passes them.
 */
public abstract class ItemForYouNewsBinding extends ViewDataBinding {
    public final android.widget.ImageButton likeButton;
    public final android.widget.ImageButton replyButton;
    public final androidx.appcompat.widget.AppCompatImageView profileImage;
    public final android.widget.ImageView previewContainer;
    public final android.widget.ImageView actionButton;
    public final android.widget.TextView timeText;
    public final android.widget.TextView likeCountText;
    public final androidx.appcompat.widget.AppCompatTextView tvNewsTitle;
    public final android.widget.TextView usernameText;
    public final android.widget.TextView commentCountText;

    protected ItemForYouNewsBinding(Object bindingComponent, View root, android.widget.ImageButton likeButton, android.widget.ImageButton replyButton, androidx.appcompat.widget.AppCompatImageView profileImage, android.widget.ImageView previewContainer, android.widget.ImageView actionButton, android.widget.TextView timeText, android.widget.TextView likeCountText, androidx.appcompat.widget.AppCompatTextView tvNewsTitle, android.widget.TextView usernameText, android.widget.TextView commentCountText) {
        // 0 is the number of observable local fields, so this binding registers no field-change
        // listeners.
        super(bindingComponent, root, 0);
        this.likeButton = likeButton;
        this.replyButton = replyButton;
        this.profileImage = profileImage;
        this.previewContainer = previewContainer;
        this.actionButton = actionButton;
        this.timeText = timeText;
        this.likeCountText = likeCountText;
        this.tvNewsTitle = tvNewsTitle;
        this.usernameText = usernameText;
        this.commentCountText = commentCountText;
    }

    /**
     * With attachToRoot true, the inflated item is also added to root; with false, root only
     * supplies the layout parameters for the item's own root view.
     */
    public static ItemForYouNewsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<ItemForYouNewsBinding>inflateInternal(inflater, com.jalrivan.app.R.layout.item_for_you_news, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent at all, so the item's root layout attributes are not applied until a
     * caller attaches it somewhere.
     */
    public static ItemForYouNewsBinding inflate(LayoutInflater inflater) {
        return ViewDataBinding.<ItemForYouNewsBinding>inflateInternal(inflater, com.jalrivan.app.R.layout.item_for_you_news, null, false, DataBindingUtil.getDefaultComponent());
    }

    public static ItemForYouNewsBinding bind(View view) {
        // The cast relies on view being the root of an item_for_you_news layout, for which data
        // binding returns this type.
        return (ItemForYouNewsBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, com.jalrivan.app.R.layout.item_for_you_news);
    }
}
