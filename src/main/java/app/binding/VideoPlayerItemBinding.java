/*
 * View-binding holder for a video player item whose root is a ConstraintLayout. The static bind
 * method looks up seven child views by ID under the given root. It stops at the first missing one
 * and throws with that view's resource name; otherwise it builds the holder from five of them.
 * getRoot and getRootLayout both return that same root.
 */
package app.binding;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.jalrivan.app.R;

public final class VideoPlayerItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageButton exoPlay;

  @NonNull
  public final AppCompatImageView ivVideoEdit;

  @NonNull
  public final StyledPlayerView setVideo;

  @NonNull
  public final LinearLayout videoContainer;

  @NonNull
  public final LinearLayout videoPlaceHolderContainer;

  /**
   * Takes views that were already found and does no lookups or checks itself; bind is the method
   * that locates them.
   */
  public VideoPlayerItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton exoPlay,
      @NonNull AppCompatImageView ivVideoEdit, @NonNull StyledPlayerView setVideo,
      @NonNull LinearLayout videoContainer, @NonNull LinearLayout videoPlaceHolderContainer) {
    this.rootView = rootView;
    this.exoPlay = exoPlay;
    this.ivVideoEdit = ivVideoEdit;
    this.setVideo = setVideo;
    this.videoContainer = videoContainer;
    this.videoPlaceHolderContainer = videoPlaceHolderContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Precondition: rootView must be a ConstraintLayout, or the cast in the return throws
   * ClassCastException after every lookup has passed.
   */
  @NonNull
  public static VideoPlayerItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so breaking out of this labelled block
    // leaves id naming the view that was missing.
    missingId: {
      id = R.id.cdIntroExoPlayer;
      // cdIntroExoPlayer and llIntroVideo are required to exist but are not stored in the holder,
      // so a layout lacking either fails to bind.
      CardView cdIntroExoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (cdIntroExoPlayer == null) {
        break missingId;
      }

      id = R.id.exo_play;
      ImageButton exoPlay = ViewBindings.findChildViewById(rootView, id);
      if (exoPlay == null) {
        break missingId;
      }

      id = R.id.ivVideoEdit;
      AppCompatImageView ivVideoEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoEdit == null) {
        break missingId;
      }

      id = R.id.ll_intro_Video;
      LinearLayout llIntroVideo = ViewBindings.findChildViewById(rootView, id);
      if (llIntroVideo == null) {
        break missingId;
      }

      id = R.id.setVideo;
      StyledPlayerView setVideo = ViewBindings.findChildViewById(rootView, id);
      if (setVideo == null) {
        break missingId;
      }

      id = R.id.videoContainer;
      LinearLayout videoContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoContainer == null) {
        break missingId;
      }

      id = R.id.videoPlaceHolderContainer;
      LinearLayout videoPlaceHolderContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoPlaceHolderContainer == null) {
        break missingId;
      }

      return new VideoPlayerItemBinding((ConstraintLayout) rootView, exoPlay, ivVideoEdit,
          setVideo, videoContainer, videoPlaceHolderContainer);
    }
    // getResourceName turns the numeric ID into a package:type/entry name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, so callers never get a holder with some views missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Same object as getRoot, but typed as ConstraintLayout so callers need no cast.
   */
  public ConstraintLayout getRootLayout() {
    return rootView;
  }
}
