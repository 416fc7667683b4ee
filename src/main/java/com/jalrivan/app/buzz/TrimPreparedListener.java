/*
 * Forwards MediaPlayer's prepared callback to the static handlePrepared of the trimmer view held
 * in target. Variant 0 selects K4videoTrimCustom and any other value selects K4videoTrimK3Custom,
 * along with the prepared player.
 */
package com.jalrivan.app.buzz;

import android.media.MediaPlayer;
import android.widget.FrameLayout;

import com.jalrivan.app.scrolls.K4videoTrimK3Custom;

public final class TrimPreparedListener implements MediaPlayer.OnPreparedListener {
    public final int variant;
    /**
     * Cast in onPrepared to the type chosen by variant; a mismatched view throws
     * ClassCastException.
     */
    public final FrameLayout target;

    public TrimPreparedListener(FrameLayout frameLayout, int i2) {
        this.variant = i2;
        this.target = frameLayout;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        int i2 = this.variant;
        FrameLayout frameLayout = this.target;
        switch (i2) {
            case 0:
                K4videoTrimCustom.handlePrepared((K4videoTrimCustom) frameLayout, mediaPlayer);
                return;
            default:
                K4videoTrimK3Custom.handlePrepared((K4videoTrimK3Custom) frameLayout, mediaPlayer);
                return;
        }
    }
}
