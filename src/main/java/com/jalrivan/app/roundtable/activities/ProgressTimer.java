/*
 * Countdown ticking every 60 ms that, while the screen's timer flag is set, mirrors the remaining
 * time onto the recordings screen and advances its progress steps.
 */
package com.jalrivan.app.roundtable.activities;

import android.os.CountDownTimer;

public final class ProgressTimer extends CountDownTimer {
    public ProgressTimer(long total, PlayRTRecordings rec) {
        super(total, 60L);
        this.recordings = rec;
        this.totalDuration = total;
    }

    public final PlayRTRecordings recordings;
    public final long totalDuration;

    @Override
    public void onTick(long l) {
        if (this.recordings.timerRunning) {
            this.recordings.remainingTime = l;
            long elapsed = this.totalDuration - l;
            int step = this.recordings.nextStep;

            // one step per five minutes of elapsed time
            if (elapsed > step * 300000L) {
                // At most one step is applied per tick. Example: with a total of 1,800,000 and a
                // tick of 1,499,940, elapsed is 300,060, which exceeds 1 × 300,000, so step 1 is
                // applied and nextStep becomes 2.
                this.recordings.updateProgress(step);
                this.recordings.nextStep++;
            }
        }
    }

    @Override
    public void onFinish() {
    }
}
