/*
 * Background thread that decodes the activity's audio file into a SoundFile, reporting progress
 * through the listener it was built with. It then hands the result back to the activity. A null
 * result or an exception dismisses the loading dialog and posts an error alert to the activity's
 * handler. On success it builds an AudioPlayer, and if the activity is still running it posts work
 * that sets up the waveform, scroll state, selection bounds and info text.
 */
package com.jalrivan.app.buzz;

import com.jalrivan.app.R;
import com.jalrivan.app.buzz.audio.WaveformView;
import com.jalrivan.app.buzz.audio.soundfile.SoundFile;

import playback.AudioPlayer;

public final class LoadSoundFileThread extends Thread {

  public final RingdroidEditActivity activity;

  public final SoundFile.ProgressListener progressListener;

  public LoadSoundFileThread(RingdroidEditActivity activity, EditProgressListener listener) {
    this.activity = activity;
    this.progressListener = listener;
  }

  @Override
  public final void run() {
    RingdroidEditActivity activity = this.activity;
    try {
      activity.soundFile = SoundFile.create(activity.file.getAbsolutePath(), this.progressListener);
      SoundFile soundFile = activity.soundFile;
      // A null SoundFile means the file could not be read as audio, so the error names the file's
      // extension.
      if (soundFile == null) {
        activity.loadingDialog.dismiss();
        // The name is lowercased and split on dots: "song.MP3" gives ["song", "mp3"], so the
        // message ends in " mp3", while "song" gives a single part and the no-extension message.
        String[] components = activity.file.getName().toLowerCase().split("\\.");
        String err;
        if (components.length < 2) {
          err = activity.getResources().getString(R.string.no_extension_error);
        } else {
          err = activity.getResources().getString(R.string.bad_extension_error) + " " + components[components.length - 1];
        }
        final String finalErr = err;
        // Alerts are posted through the handler because showFinalAlert touches views, and this
        // code runs off the UI thread.
        activity.handler.post(new Runnable() {
          @Override
          public void run() {
            int ZERO_OFFSET = RingdroidEditActivity.ZERO_OFFSET;
            LoadSoundFileThread.this.activity.showFinalAlert(new Exception(), finalErr);
          }
        });
        return;
      }
      activity.player = new AudioPlayer(soundFile);
    } catch (Exception e) {
      activity.loadingDialog.dismiss();
      e.printStackTrace();
      // The exception text is stored in outputPath so that the UI-thread runnable can put it into
      // the info view.
      activity.outputPath = e.toString();
      activity.runOnUiThread(new Runnable() {
        @Override
        public void run() {
          RingdroidEditActivity activity = LoadSoundFileThread.this.activity;
          activity.infoView.setText(activity.outputPath);
        }
      });
      activity.handler.post(new Runnable() {
        @Override
        public void run() {
          RingdroidEditActivity activity = LoadSoundFileThread.this.activity;
          int ZERO_OFFSET = RingdroidEditActivity.ZERO_OFFSET;
          activity.showFinalAlert(e, activity.getResources().getText(R.string.read_error));
        }
      });
      return;
    }
    activity.loadingDialog.dismiss();
    // The waveform is set up only if the activity is still running; otherwise, if it is already
    // finished, finish is called again to close it.
    if (activity.isRunning) {
      activity.handler.post(new Runnable() {
        @Override
        public void run() {
          RingdroidEditActivity activity = LoadSoundFileThread.this.activity;
          activity.waveform.setSoundFile(activity.soundFile);
          WaveformView waveformView = activity.waveform;
          float f = activity.density;
          // Clearing cachedHeights makes the waveform recompute its heights for the new density on
          // the next draw.
          waveformView.cachedHeights = null;
          waveformView.density = f;
          waveformView.timecodePaint.setTextSize(0.0f);
          waveformView.invalidate();
          RingdroidEditActivity activity2 = LoadSoundFileThread.this.activity;
          WaveformView waveformView2 = activity2.waveform;
          // totalWidth is the waveform's length in pixels at its current zoom level.
          activity2.totalWidth = waveformView2.lenByZoomLevel[waveformView2.zoomLevel];
          activity2.lastStartPos = -1;
          activity2.lastEndPos = -1;
          activity2.scrollLocked = false;
          activity2.scrollOffset = 0;
          activity2.targetOffset = 0;
          activity2.scrollVelocity = 0;
          // The selection starts at 0 seconds and ends at 150 seconds, converted to pixels.
          activity2.startPos = waveformView2.secondsToPixels(0.0);
          RingdroidEditActivity activity3 = LoadSoundFileThread.this.activity;
          activity3.endPos = activity3.waveform.secondsToPixels(150.0);
          RingdroidEditActivity activity4 = LoadSoundFileThread.this.activity;
          int i = activity4.endPos;
          int i2 = activity4.totalWidth;
          // The end is clamped to the waveform width, so a file shorter than 150 s selects up to
          // its own end.
          if (i > i2) {
            activity4.endPos = i2;
          }
          // The info line shows file type, sample rate and average bitrate, followed by totalWidth
          // passed through formatSeconds.
          String str = LoadSoundFileThread.this.activity.soundFile.fileType + ", " + LoadSoundFileThread.this.activity.soundFile.sampleRate + " Hz, " + LoadSoundFileThread.this.activity.soundFile.avgBitrateKbps + " kbps, " + LoadSoundFileThread.this.activity.formatSeconds(activity4.totalWidth) + " ";
          LoadSoundFileThread.this.activity.infoText = str;
          LoadSoundFileThread.this.activity.infoView.setText(str);
          LoadSoundFileThread.this.activity.updateDisplay();
        }
      });
    } else if (activity.finished) {
      activity.finish();
    }
  }
}
