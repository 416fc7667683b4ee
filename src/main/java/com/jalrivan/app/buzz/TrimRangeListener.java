package com.jalrivan.app.buzz;

import android.view.View;

public final class TrimRangeListener implements CustomRangeSeekbar.OnRangeChangeListener {
    public final K4videoTrimCustom trimmer;

    public TrimRangeListener(K4videoTrimCustom k4videoTrimCustom) {
        this.trimmer = k4videoTrimCustom;
    }

    /**
     * Only moves and releases react; initialization and presses are ignored.
     */
    @Override
    public final void onThumbInitialized(int thumbIndex, float percentage) {
    }

    @Override
    public final void onThumbMoved(int i2, float f2) {
        K4videoTrimCustom.handleRangeSeek(this.trimmer, i2, f2);
    }

    @Override
    public final void onThumbPressed(int i2, float f2) {
    }

    /**
     * A released thumb leaves the video paused with the play icon shown. Removing SHOW_PROGRESS keeps
     * pending handler work from running meanwhile.
     */
    @Override
    public final void onThumbReleased(int i2, float f2) {
        K4videoTrimCustom k4videoTrimCustom = this.trimmer;
        k4videoTrimCustom.progressHandler.removeMessages(K4videoTrimCustom.SHOW_PROGRESS);
        k4videoTrimCustom.videoView.pause();
        k4videoTrimCustom.playIcon.setVisibility(View.VISIBLE);
        k4videoTrimCustom.controller.hide();
    }
}
