// View binding of fragment_recordings, written in the form the data-binding plugin generates.
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.jalrivan.app.R;

/** View binding of fragment_recordings: the recording player screen with its playlist and up-next card. */
public final class RecordingsBinding implements ViewBinding {
  /**
   * The inflated layout's root, cast from the View handed to bind; getRoot returns it, and it is
   * the view to add to a parent or set as content.
   */
  private final ConstraintLayout rootView;
  /**
   * Every public view field is set once by the constructor and is non-null, because bind throws
   * before construction when any lookup fails.
   */
  public final View detailsContainer;
  public final View mediaContainer;
  public final StyledPlayerView playerView;
  public final TextView title;
  public final TextView meetingTime;
  public final ImageView logo1;
  public final ImageView logo2;
  public final ImageView logo3;
  public final Group documentGroup;
  public final TextView documentTitle;
  public final ImageView documentImage;
  public final View documentDownload;
  public final Group playlistGroup;
  public final RecyclerView playlistView;
  public final Group horizontalPlaylistGroup;
  public final RecyclerView horizontalPlaylistView;
  public final Group upNextGroup;
  public final ImageView upNextThumbnail;
  public final TextView upNextVideoTitle;
  public final TextView upNextTimestamp;
  public final View upNextDownload;
  public final View upNextCancel;
  public final View upNextPlayNow;
  public final LottieAnimationView upNextAnimation;
  public final View upNextPanel;
  /** The playlist controls the playlist button shows and hides: the playlist group under the name its click listener uses. */
  public final Group controlsGroup;

  /**
   * Private, so instances come only from bind or inflate; the argument order must match the call
   * in bind, and many neighbouring parameters share a type, so a swapped pair would still compile.
   */
  private RecordingsBinding(ConstraintLayout rootView, View detailsContainer, View mediaContainer, StyledPlayerView playerView, TextView title, TextView meetingTime, ImageView logo1, ImageView logo2, ImageView logo3, Group documentGroup, TextView documentTitle, ImageView documentImage, View documentDownload, Group playlistGroup, RecyclerView playlistView, Group horizontalPlaylistGroup, RecyclerView horizontalPlaylistView, Group upNextGroup, ImageView upNextThumbnail, TextView upNextVideoTitle, TextView upNextTimestamp, View upNextDownload, View upNextCancel, View upNextPlayNow, LottieAnimationView upNextAnimation, View upNextPanel) {
    this.rootView = rootView;
    this.detailsContainer = detailsContainer;
    this.mediaContainer = mediaContainer;
    this.playerView = playerView;
    this.title = title;
    this.meetingTime = meetingTime;
    this.logo1 = logo1;
    this.logo2 = logo2;
    this.logo3 = logo3;
    this.documentGroup = documentGroup;
    this.documentTitle = documentTitle;
    this.documentImage = documentImage;
    this.documentDownload = documentDownload;
    this.playlistGroup = playlistGroup;
    this.playlistView = playlistView;
    this.horizontalPlaylistGroup = horizontalPlaylistGroup;
    this.horizontalPlaylistView = horizontalPlaylistView;
    this.upNextGroup = upNextGroup;
    this.upNextThumbnail = upNextThumbnail;
    this.upNextVideoTitle = upNextVideoTitle;
    this.upNextTimestamp = upNextTimestamp;
    this.upNextDownload = upNextDownload;
    this.upNextCancel = upNextCancel;
    this.upNextPlayNow = upNextPlayNow;
    this.upNextAnimation = upNextAnimation;
    this.upNextPanel = upNextPanel;
    // controlsGroup is not a parameter: it is the same Group object as playlistGroup, so showing
    // or hiding either one changes the other.
    this.controlsGroup = playlistGroup;
  }

  /**
   * Returns the root kept by the constructor, typed as ConstraintLayout so callers need no cast.
   */
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without attaching so that the parent's layout params still apply, then adds the root
   * itself; when attachToParent is true, parent must be non-null or addView throws.
   */
  public static RecordingsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_recordings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after the optional addView, so both paths look up views in the same inflated
    // root.
    return bind(root);
  }

  /** Looks up every child view; a missing one throws, naming its id. */
  public static RecordingsBinding bind(View rootView) {
    // Holds the id of the lookup in progress; after a break it names the first view that was not
    // found.
    int id;
    // A labeled block instead of nested ifs: any null lookup breaks out past the return, to the
    // throw below, so lookups stop at the first missing view in this order.
    missingId: {
      id = R.id.details_container;
      // findChildViewById searches the views below rootView, not rootView itself, and returns null
      // when no such id exists there.
      View detailsContainer = ViewBindings.findChildViewById(rootView, id);
      if (detailsContainer == null) {
        break missingId;
      }
      id = R.id.media_container;
      View mediaContainer = ViewBindings.findChildViewById(rootView, id);
      if (mediaContainer == null) {
        break missingId;
      }
      id = R.id.player_view;
      // The result's type comes from the variable it is assigned to, so a view of another class
      // carrying this id fails with ClassCastException instead of the missing-view message.
      StyledPlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      id = R.id.meeting_time;
      TextView meetingTime = ViewBindings.findChildViewById(rootView, id);
      if (meetingTime == null) {
        break missingId;
      }
      id = R.id.logo_1;
      ImageView logo1 = ViewBindings.findChildViewById(rootView, id);
      if (logo1 == null) {
        break missingId;
      }
      id = R.id.logo_2;
      ImageView logo2 = ViewBindings.findChildViewById(rootView, id);
      if (logo2 == null) {
        break missingId;
      }
      id = R.id.logo_3;
      ImageView logo3 = ViewBindings.findChildViewById(rootView, id);
      if (logo3 == null) {
        break missingId;
      }
      id = R.id.document_group;
      Group documentGroup = ViewBindings.findChildViewById(rootView, id);
      if (documentGroup == null) {
        break missingId;
      }
      id = R.id.document_title;
      TextView documentTitle = ViewBindings.findChildViewById(rootView, id);
      if (documentTitle == null) {
        break missingId;
      }
      id = R.id.document_image;
      ImageView documentImage = ViewBindings.findChildViewById(rootView, id);
      if (documentImage == null) {
        break missingId;
      }
      id = R.id.document_download;
      View documentDownload = ViewBindings.findChildViewById(rootView, id);
      if (documentDownload == null) {
        break missingId;
      }
      // This lookup also supplies controlsGroup, since the constructor stores the same object
      // under both names.
      id = R.id.playlist_group;
      Group playlistGroup = ViewBindings.findChildViewById(rootView, id);
      if (playlistGroup == null) {
        break missingId;
      }
      id = R.id.playlist_view;
      RecyclerView playlistView = ViewBindings.findChildViewById(rootView, id);
      if (playlistView == null) {
        break missingId;
      }
      id = R.id.horizontal_playlist_group;
      Group horizontalPlaylistGroup = ViewBindings.findChildViewById(rootView, id);
      if (horizontalPlaylistGroup == null) {
        break missingId;
      }
      id = R.id.horizontal_playlist_view;
      RecyclerView horizontalPlaylistView = ViewBindings.findChildViewById(rootView, id);
      if (horizontalPlaylistView == null) {
        break missingId;
      }
      id = R.id.up_next_group;
      Group upNextGroup = ViewBindings.findChildViewById(rootView, id);
      if (upNextGroup == null) {
        break missingId;
      }
      id = R.id.up_next_thumbnail;
      ImageView upNextThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (upNextThumbnail == null) {
        break missingId;
      }
      id = R.id.up_next_video_title;
      TextView upNextVideoTitle = ViewBindings.findChildViewById(rootView, id);
      if (upNextVideoTitle == null) {
        break missingId;
      }
      id = R.id.up_next_timestamp;
      TextView upNextTimestamp = ViewBindings.findChildViewById(rootView, id);
      if (upNextTimestamp == null) {
        break missingId;
      }
      id = R.id.up_next_download;
      View upNextDownload = ViewBindings.findChildViewById(rootView, id);
      if (upNextDownload == null) {
        break missingId;
      }
      id = R.id.up_next_cancel;
      View upNextCancel = ViewBindings.findChildViewById(rootView, id);
      if (upNextCancel == null) {
        break missingId;
      }
      id = R.id.up_next_play_now;
      View upNextPlayNow = ViewBindings.findChildViewById(rootView, id);
      if (upNextPlayNow == null) {
        break missingId;
      }
      id = R.id.up_next_animation;
      LottieAnimationView upNextAnimation = ViewBindings.findChildViewById(rootView, id);
      if (upNextAnimation == null) {
        break missingId;
      }
      id = R.id.up_next_panel;
      // upNextPanel is a plain View, so any view type with this id is accepted.
      View upNextPanel = ViewBindings.findChildViewById(rootView, id);
      if (upNextPanel == null) {
        break missingId;
      }
      // Reached only when all 25 lookups succeeded; the cast also requires the layout's root to be
      // a ConstraintLayout, otherwise it throws ClassCastException.
      return new RecordingsBinding((ConstraintLayout) rootView, detailsContainer, mediaContainer, playerView, title, meetingTime, logo1, logo2, logo3, documentGroup, documentTitle, documentImage, documentDownload, playlistGroup, playlistView, horizontalPlaylistGroup, horizontalPlaylistView, upNextGroup, upNextThumbnail, upNextVideoTitle, upNextTimestamp, upNextDownload, upNextCancel, upNextPlayNow, upNextAnimation, upNextPanel);
    }
    // getResourceName gives the full "package:type/entry" name; for example, if up_next_cancel was
    // the first view missing, id still holds R.id.up_next_cancel and the message ends with
    // ":id/up_next_cancel".
    String missingName = rootView.getResources().getResourceName(id);
    // Signals a layout that lacks a required id; the binding is never built partially.
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
