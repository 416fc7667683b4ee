/*
 * Connects a CustomRangeSeekbar to one K4videoTrimCustom. Each thumb move goes to its static
 * handleRangeSeek. A thumb release stops queued progress messages, pauses the video and hides the
 * controller. Thumb initialization and press events do nothing.
 */
package com.jalrivan.app.buzz;

import android.view.View;

public final class TrimRangeListener implements CustomRangeSeekbar.OnRangeChangeListener {
    public final K4videoTrimCustom trimmer;

    public TrimRangeListener(K4videoTrimCustom k4videoTrimCustom) {
        this.trimmer = k4videoTrimCustom;
    }

    @Override
    public final void onThumbInitialized(int thumbIndex, float percentage) {
    }

    @Override
    public final void onThumbMoved(int thumbIndex, float value) {
        // Runs once per move event, so handleRangeSeek is called repeatedly during a drag with the
        // thumb index and its current value.
        K4videoTrimCustom.handleRangeSeek(this.trimmer, thumbIndex, value);
    }

    @Override
    public final void onThumbPressed(int thumbIndex, float value) {
    }

    /**
     * A released thumb leaves the video paused with the play icon shown. Removing SHOW_PROGRESS keeps
     * pending handler work from running meanwhile.
     */
    @Override
    public final void onThumbReleased(int thumbIndex, float value) {
        K4videoTrimCustom k4videoTrimCustom = this.trimmer;
        k4videoTrimCustom.progressHandler.removeMessages(K4videoTrimCustom.SHOW_PROGRESS);
        k4videoTrimCustom.videoView.pause();
        k4videoTrimCustom.playIcon.setVisibility(View.VISIBLE);
        k4videoTrimCustom.controller.hide();
    }
}
