package com.jalrivan.app.mediadetail;

import com.google.android.exoplayer2.ui.StyledPlayerView;

// Ignores controller visibility changes of the player view.
public final class ControllerVisibilityListener implements StyledPlayerView.ControllerVisibilityListener {

  /**
   * Empty body, so a controller visibility change has no effect.
   */
  @Override
  public void onVisibilityChanged(int visibility) {
  }
}
