package com.jalrivan.app.buzz;

public final class SecondaryFadeInRunnable implements Runnable {
  public final RingdroidEditActivity activity;

  public SecondaryFadeInRunnable(RingdroidEditActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    // Sets the visible flag and full opacity together for the end marker.
    RingdroidEditActivity activity = this.activity;
    activity.endMarkerVisible = true;
    activity.endMarker.setAlpha(1.0f);
  }
}
