/*
 * Wraps a video-attachment layout in a ViewBinding that can stand for several layouts, told apart
 * by variant. getRoot casts rootView to the type that variant implies. The static bind looks up
 * three required children by id and fails with the missing resource's name when any is absent.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;
import com.jalrivan.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class VideoAttachmentBinding implements ViewBinding {
  // Several layouts share this class; variant tells which one it holds
  public final int variant;

  @NonNull
  public final ViewGroup rootView;

  @NonNull
  public final View attachVideo;

  /**
   * Typed Object, so callers must cast it before use.
   */
  @NonNull
  public final Object deleteVideo;

  @NonNull
  public final View thumbnailView;

  /**
   * The caller must pair variant with a matching root: a ConstraintLayout for 0 to 2, a
   * MaterialToolbar otherwise, or getRoot throws ClassCastException.
   */
  public VideoAttachmentBinding(@NonNull ViewGroup rootView,
      @NonNull View attachVideo, @NonNull Object deleteVideo,
      @NonNull View thumbnailView, int variant) {
    this.variant = variant;
    this.rootView = rootView;
    this.attachVideo = attachVideo;
    this.deleteVideo = deleteVideo;
    this.thumbnailView = thumbnailView;
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    // Throws ClassCastException if rootView is not a ConstraintLayout.
    return (ConstraintLayout) rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    switch (variant) {
      case 0:
      case 1:
      case 2:
        return getRootLayout();
      default:
        return (MaterialToolbar) rootView;
    }
  }

  @NonNull
  public static VideoAttachmentBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it names the view that was missing.
    int id;
    // Each failed lookup breaks out of this block to the exception below. For example, if
    // attach_video and delete_video are found but thumbnail_view is not, id holds
    // R.id.thumbnail_view and the message names that resource.
    missingId: {
      id = R.id.attach_video;
      MaterialTextView attachVideo = ViewBindings.findChildViewById(rootView, id);
      if (attachVideo == null) {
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

      // bind always produces variant 2, and rootView must be a ConstraintLayout or this cast
      // throws.
      return new VideoAttachmentBinding((ConstraintLayout) rootView, attachVideo, deleteVideo,
          thumbnailView, 2);
    }
    // Only reached when a lookup failed; the id is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
