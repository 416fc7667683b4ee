/*
 * Binds a SeekBar to one K4videoTrimCustom. Progress changes go to handleSeekBarProgress. Touching
 * the bar pauses playback and marks it inactive. Letting go hands the bar to onSeekFinished.
 */
package com.jalrivan.app.buzz;

import android.view.View;
import android.widget.SeekBar;

public final class TrimSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final K4videoTrimCustom trimmer;

    public TrimSeekBarListener(K4videoTrimCustom k4videoTrimCustom) {
        this.trimmer = k4videoTrimCustom;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // fromUser lets the handler tell drags from programmatic
        // progress updates.
        K4videoTrimCustom.handleSeekBarProgress(this.trimmer, progress, fromUser);
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        K4videoTrimCustom k4videoTrimCustom = this.trimmer;
        // Clearing queued SHOW_PROGRESS messages before pausing keeps them from running while the
        // user holds the bar.
        k4videoTrimCustom.progressHandler.removeMessages(K4videoTrimCustom.SHOW_PROGRESS);
        k4videoTrimCustom.videoView.pause();
        k4videoTrimCustom.playIcon.setVisibility(View.VISIBLE);
        k4videoTrimCustom.controller.hide();
        // Unlike a range-thumb release, starting a seek touch also clears the playback-active
        // flag.
        k4videoTrimCustom.setPlaybackActive(false);
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        this.trimmer.onSeekFinished(seekBar);
    }
}
