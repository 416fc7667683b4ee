/*
 * Reports MediaPlayer errors to the trim listener of one of two trimmer views. Variant 0 treats
 * target as K4videoTrimCustom, and any other value treats it as K4videoTrimK3Custom. The first
 * error int is added to the message text. Returning false leaves the error unhandled, so
 * MediaPlayer goes on to call its completion listener.
 */
package com.jalrivan.app.buzz;

import android.media.MediaPlayer;
import android.widget.FrameLayout;

import com.jalrivan.app.scrolls.K4videoTrimK3Custom;

public final class TrimErrorListener implements MediaPlayer.OnErrorListener {
    public final int variant;
    /**
     * Must be the view type that matches variant, or the cast in onError throws
     * ClassCastException.
     */
    public final FrameLayout target;

    public TrimErrorListener(FrameLayout frameLayout, int i2) {
        this.variant = i2;
        this.target = frameLayout;
    }

    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int i2, int i3) {
        int i4 = this.variant;
        FrameLayout frameLayout = this.target;
        switch (i4) {
            case 0:
                videotrim.VideoTrimListener listener = ((K4videoTrimCustom) frameLayout).trimListener;
                // With no trim listener set, the error is not reported anywhere.
                if (listener != null) {
                    // Only the first int reaches the message; i3 is not used.
                    listener.onError("Something went wrong reason : " + i2);
                    break;
                }
                break;
            default:
                videotrim.VideoTrimListener k3Listener = ((K4videoTrimK3Custom) frameLayout).trimListener;
                if (k3Listener != null) {
                    k3Listener.onError("Something went wrong reason : " + i2);
                    break;
                }
                break;
        }
        return false;
    }
}
