/*
 * Progress callback for decoding a sound file, which moves the activity's loading dialog at most
 * once every 100 ms and tells the decoder whether to continue.
 */
package com.jalrivan.app.buzz;

import android.app.ProgressDialog;

import com.jalrivan.app.buzz.audio.soundfile.SoundFile;

public final class EditProgressListener implements SoundFile.ProgressListener {
  public final RingdroidEditActivity activity;

  public EditProgressListener(RingdroidEditActivity activity) {
    this.activity = activity;
  }

  @Override
  public final boolean reportProgress(double fractionComplete) {
    int ZERO_OFFSET = RingdroidEditActivity.ZERO_OFFSET;
    RingdroidEditActivity activity = this.activity;
    // System.nanoTime divided by 1,000,000 gives milliseconds, and the throttle compares them with
    // startMillis.
    long now = System.nanoTime() / 1000000;
    if (now - activity.startMillis > 100) {
      ProgressDialog progressDialog = activity.loadingDialog;
      // The fraction is scaled to the dialog's maximum: with a maximum of 100 and a fraction of
      // 0.4, the bar is set to 40.
      progressDialog.setProgress((int) (progressDialog.getMax() * fractionComplete));
      activity.startMillis = now;
    }
    // The result goes back to SoundFile; it comes from the activity's isRunning flag.
    return activity.isRunning;
  }
}
