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

    protected VideoTrimBindingBase(Object bindingComponent, View root, android.widget.FrameLayout attachment, android.widget.ImageView btnTrim, android.widget.ImageView frameVideotrim, android.widget.ImageView imgPlayIcon, com.google.android.exoplayer2.ui.StyledPlayerView playerView) {
        super(bindingComponent, root, 0);
        this.attachment = attachment;
        this.btnTrim = btnTrim;
        this.frameVideotrim = frameVideotrim;
        this.imgPlayIcon = imgPlayIcon;
        this.playerView = playerView;
    }
}
