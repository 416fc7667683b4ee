/*
 * Countdown that hides the recordings screen's seek bar column 5,000 ms (2,500 × 2) after it
 * starts and marks the bar hidden; ticks arrive each second but do nothing.
 */
package com.jalrivan.app.roundtable.activities;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.FrameLayout;

import com.jalrivan.app.R;

public final class HideSeekbarTimer extends CountDownTimer {

    public final PlayRTRecordings recordings;

    public HideSeekbarTimer(PlayRTRecordings recordings) {
        super(2500L * 2L, 1000L);
        this.recordings = recordings;
    }

    @Override
    public final void onFinish() {
        PlayRTRecordings recordings = this.recordings;
        FrameLayout seekTab = (FrameLayout) recordings.findCachedViewById(R.id.frame_seekbar_col);
        seekTab.setVisibility(View.GONE);
        // Keeps the flag in step with the now hidden view.
        recordings.seekbarVisible = false;
    }

    @Override
    public final void onTick(long millis) {
    }
}
