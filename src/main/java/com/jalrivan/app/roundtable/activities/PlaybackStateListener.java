/*
 * Forwards rotation changes from ScreenOrientationListener to the recordings screen: value 1 calls
 * onLandscape, value 6 calls onPortrait, and any other value is ignored.
 */
package com.jalrivan.app.roundtable.activities;

import com.jalrivan.app.utils.ScreenOrientationListener;

public final class PlaybackStateListener extends ScreenOrientationListener {
    /**
     * The same screen is handed to the superclass and also kept here for the rotation callbacks.
     */
    public PlaybackStateListener(PlayRTRecordings recordings) {
        super(recordings);
        this.recordings = recordings;
    }

    public final PlayRTRecordings recordings;

    @Override
    public final void onRotationChanged(int rotation) {
        if (rotation == 1) {
            PlayRTRecordings recordings = this.recordings;
            int noFlags = PlayRTRecordings.NO_FLAGS;
            recordings.onLandscape();
        } else {
            if (rotation == 6) {
                PlayRTRecordings recordings = this.recordings;
                int noFlags = PlayRTRecordings.NO_FLAGS;
                recordings.onPortrait();
            }
        }
    }
}
