/*
 * Runnable that shows the start marker by setting it fully opaque and marking it visible.
 */
package com.jalrivan.app.buzz;

public final class FadeInRunnable implements Runnable {
  public final RingdroidEditActivity activity;

  public FadeInRunnable(RingdroidEditActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    RingdroidEditActivity activity = this.activity;
    activity.startMarkerVisible = true;
    activity.startMarker.setAlpha(1.0f);
  }
}
