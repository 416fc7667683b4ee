/*
 * Binds MediaDetailActivity's player view and loading indicator from the given root view by id,
 * and unbind() clears those fields again.
 */
package com.jalrivan.app.mediadetail;

import android.view.View;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.jalrivan.app.R;
import com.wang.avi.AVLoadingIndicatorView;

public class MediaDetailActivity_ViewBinding implements Unbinder {
  private MediaDetailActivity target;

  public MediaDetailActivity_ViewBinding(MediaDetailActivity mediaDetailActivity, View view) {
    this.target = mediaDetailActivity;
    // findRequiredView throws if the id is absent, and castView throws if the view is not of the
    // expected class.
    mediaDetailActivity.playerViewDetailMedia = Utils.castView(Utils.findRequiredView(view,
        R.id.player_view_detail_media, "field 'playerViewDetailMedia'"), R.id.player_view_detail_media, "field 'playerViewDetailMedia'", StyledPlayerView.class);
    mediaDetailActivity.prgbMedia = Utils.castView(Utils.findRequiredView(view, R.id.prgb_media, "field 'prgbMedia'"), R.id.prgb_media, "field 'prgbMedia'", AVLoadingIndicatorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MediaDetailActivity target = this.target;
    // A second unbind() throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.playerViewDetailMedia = null;
    target.prgbMedia = null;
  }
}
