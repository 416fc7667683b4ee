/*
 * Seek-bar listener for an AudioCellHolder. As progress changes it shows the elapsed whole seconds
 * on the holder's duration label and sends one view count per playback, and when a drag ends it
 * moves the player to the chosen position.
 */
package com.jalrivan.app.views.dynamicViews;

import android.view.View;
import android.widget.SeekBar;

import com.jalrivan.app.utils.PostViewCounter;
import log.Logger;

public final class AudioSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final AudioCellHolder holder;

    public AudioSeekListener(AudioCellHolder audioCellHolder) {
        this.holder = audioCellHolder;
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        this.holder.durationText.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        this.holder.durationText.setVisibility(View.VISIBLE);
        // Progress is in milliseconds and rounds up, so 4000 shows "4 sec" while 4001 already
        // shows "5 sec" and triggers the view report.
        int seconds = (int) Math.ceil(i / 1000.0F);
        this.holder.durationText.setText(seconds + " sec");

        Logger.logFormat("audio_duration >> %d sec", seconds);

        // Report the view once, after five seconds of audio
        if (!holder.durationReported && seconds >= 5) {
            holder.durationReported = true;
            PostViewCounter.sendViewCount(holder.post.getId());
        }
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        try {
            AudioCellHolder audioHolder = this.holder;
            // A paused player keeps its old position even though the bar shows the dragged one;
            // any exception from the player is swallowed.
            if (audioHolder.mediaPlayer != null && audioHolder.mediaPlayer.isPlaying()) {
                this.holder.mediaPlayer.seekTo(seekBar.getProgress());
            }
        } catch (Exception e) {
        }
    }
}
