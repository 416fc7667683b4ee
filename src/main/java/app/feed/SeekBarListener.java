/*
 * Connects the playback seek bar to the activity. Progress changes go to
 * K4videoTrimK3Custom.onSeekProgress with the fromUser flag, touch start halts playback, and touch
 * end is handed to onSeekStopped.
 */
package app.feed;

import android.view.View;
import android.widget.SeekBar;

import com.jalrivan.app.scrolls.K4videoTrimK3Custom;

public final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final K4videoTrimK3Custom activity;

    public SeekBarListener(K4videoTrimK3Custom activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        K4videoTrimK3Custom.onSeekProgress(activity, progress, fromUser);
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        // Drops pending handler messages with what 2, pauses the video, shows the play button,
        // hides the controller, and marks playback stopped through setPlaying(false).
        activity.handler.removeMessages(2);
        activity.videoView.pause();
        activity.playButton.setVisibility(View.VISIBLE);
        activity.mediaController.hide();
        activity.setPlaying(false);
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        activity.onSeekStopped(seekBar);
    }
}
