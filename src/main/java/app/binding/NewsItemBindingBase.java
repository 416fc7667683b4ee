package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the generated NewsItemBinding binding (layout item_for_you_news): one field per view with an id that the
 * binding hands on, in the order data binding passes them.
 */
public abstract class NewsItemBindingBase extends ViewDataBinding {
    public final android.widget.ImageButton ibLike;
    public final android.widget.ImageButton ibReply;
    public final androidx.appcompat.widget.AppCompatImageView ivNewsLogo;
    public final android.widget.ImageView ivNewsThumbnail;
    public final android.widget.ImageView ivSettings;
    public final android.widget.TextView tvCreatedTime;
    public final android.widget.TextView tvLikeCount;
    public final androidx.appcompat.widget.AppCompatTextView tvNewsTitle;
    public final android.widget.TextView tvNewsUserName;
    public final android.widget.TextView tvReplyCount;

    protected NewsItemBindingBase(Object bindingComponent, View root, android.widget.ImageButton ibLike, android.widget.ImageButton ibReply, androidx.appcompat.widget.AppCompatImageView ivNewsLogo, android.widget.ImageView ivNewsThumbnail, android.widget.ImageView ivSettings, android.widget.TextView tvCreatedTime, android.widget.TextView tvLikeCount, androidx.appcompat.widget.AppCompatTextView tvNewsTitle, android.widget.TextView tvNewsUserName, android.widget.TextView tvReplyCount) {
        super(bindingComponent, root, 0);
        this.ibLike = ibLike;
        this.ibReply = ibReply;
        this.ivNewsLogo = ivNewsLogo;
        this.ivNewsThumbnail = ivNewsThumbnail;
        this.ivSettings = ivSettings;
        this.tvCreatedTime = tvCreatedTime;
        this.tvLikeCount = tvLikeCount;
        this.tvNewsTitle = tvNewsTitle;
        this.tvNewsUserName = tvNewsUserName;
        this.tvReplyCount = tvReplyCount;
    }

    public static NewsItemBindingBase inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<NewsItemBindingBase>inflateInternal(inflater, com.jalrivan.app.R.layout.item_for_you_news, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static NewsItemBindingBase inflate(LayoutInflater inflater) {
        return ViewDataBinding.<NewsItemBindingBase>inflateInternal(inflater, com.jalrivan.app.R.layout.item_for_you_news, null, false, DataBindingUtil.getDefaultComponent());
    }

    public static NewsItemBindingBase bind(View view) {
        return (NewsItemBindingBase) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, com.jalrivan.app.R.layout.item_for_you_news);
    }
}
