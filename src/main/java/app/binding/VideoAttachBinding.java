/*
 * Binds a form's video slot layout whose root is a ConstraintLayout. bind looks up the attach
 * label, delete button and thumbnail among the root's children and stores them in final public
 * fields. If any lookup fails, bind throws an exception naming the first missing id, so a binding
 * it returns always has all three views.
 */
package app.binding;

import android.view.View;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textview.MaterialTextView;
import com.jalrivan.app.R;

/**
 * A video slot of a form: the attach label, the thumbnail of the chosen video and its delete button.
 */
public final class VideoAttachBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final MaterialTextView attachVideoView;
    public final AppCompatImageView deleteVideo;
    public final AppCompatImageView thumbnailView;

    public VideoAttachBinding(ConstraintLayout rootView, MaterialTextView attachVideoView, AppCompatImageView deleteVideo, AppCompatImageView thumbnailView) {
        this.rootView = rootView;
        this.attachVideoView = attachVideoView;
        this.deleteVideo = deleteVideo;
        this.thumbnailView = thumbnailView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static VideoAttachBinding bind(View rootView) {
        int id;
        // id keeps the id last tried, so the break leaves it pointing at the missing view. For
        // example, with delete_video absent, attach_video succeeds, id becomes delete_video, and
        // the message ends with its resource name. thumbnail_view is then never looked up.
        missingId: {
            id = R.id.attach_video;
            MaterialTextView attachVideoView = ViewBindings.findChildViewById(rootView, id);
            if (attachVideoView == null) {
                break missingId;
            }

            id = R.id.delete_video;
            AppCompatImageView deleteVideo = ViewBindings.findChildViewById(rootView, id);
            if (deleteVideo == null) {
                break missingId;
            }

            id = R.id.thumbnail_view;
            AppCompatImageView thumbnailView = ViewBindings.findChildViewById(rootView, id);
            if (thumbnailView == null) {
                break missingId;
            }

            return new VideoAttachBinding((ConstraintLayout) rootView, attachVideoView, deleteVideo, thumbnailView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
