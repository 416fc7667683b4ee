package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the generated VideoTrimBinding3 binding: one field per view with an id that the
 * binding hands on, in the order data binding passes them.
 */
public abstract class VideoTrimBindingBase extends ViewDataBinding {
    public final android.widget.FrameLayout attachment;
    public final android.widget.ImageView btnTrim;
    public final android.widget.ImageView frameVideotrim;
    public final android.widget.ImageView imgPlayIcon;
    public final com.google.android.exoplayer2.ui.StyledPlayerView playerView;

    /** The delete button and the dimming view over the media (item_scroll_media has them; VideoTrimBinding3's layout does not: null). */
    public final android.widget.ImageView btnDelete;
    public final View hiddenView;

    protected VideoTrimBindingBase(Object bindingComponent, View root, android.widget.FrameLayout attachment, android.widget.ImageView btnTrim, android.widget.ImageView frameVideotrim, android.widget.ImageView imgPlayIcon, com.google.android.exoplayer2.ui.StyledPlayerView playerView) {
        this(bindingComponent, root, attachment, btnTrim, frameVideotrim, imgPlayIcon, playerView, null, null);
    }

    protected VideoTrimBindingBase(Object bindingComponent, View root, android.widget.FrameLayout attachment, android.widget.ImageView btnTrim, android.widget.ImageView frameVideotrim, android.widget.ImageView imgPlayIcon, com.google.android.exoplayer2.ui.StyledPlayerView playerView, android.widget.ImageView btnDelete, View hiddenView) {
        super(bindingComponent, root, 0);
        this.btnDelete = btnDelete;
        this.hiddenView = hiddenView;
        this.attachment = attachment;
        this.btnTrim = btnTrim;
        this.frameVideotrim = frameVideotrim;
        this.imgPlayIcon = imgPlayIcon;
        this.playerView = playerView;
    }
}
