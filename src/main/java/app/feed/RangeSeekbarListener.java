/*
 * Connects the trim range seekbar to the activity. Thumb moves are forwarded with their thumb
 * number and angle to K4videoTrimK3Custom.onRangeChanged, and releasing a thumb stops playback.
 */
package app.feed;

import android.view.View;

import com.jalrivan.app.buzz.CustomRangeSeekbar;
import com.jalrivan.app.scrolls.K4videoTrimK3Custom;

public final class RangeSeekbarListener implements CustomRangeSeekbar.OnRangeChangeListener {
    public final K4videoTrimK3Custom activity;

    public RangeSeekbarListener(K4videoTrimK3Custom activity) {
        this.activity = activity;
    }

    @Override
    public final void onThumbInitialized(int thumbNumber, float minAngle) {
        // No implementation needed
    }

    @Override
    public final void onThumbPressed(int thumbNumber, float angle) {
        // No implementation needed
    }

    @Override
    public final void onThumbReleased(int thumbNumber, float angle) {
        // Drops pending handler messages with what 2, then pauses the video, shows the play button
        // and hides the media controller.
        activity.handler.removeMessages(2);
        activity.videoView.pause();
        activity.playButton.setVisibility(View.VISIBLE);
        activity.mediaController.hide();
    }

    @Override
    public final void onThumbMoved(int thumbNumber, float angle) {
        K4videoTrimK3Custom.onRangeChanged(activity, thumbNumber, angle);
    }
}
