/*
 * Forwards video progress to the static handleProgress of the trimmer view in target. Variant 0
 * selects K4videoTrimCustom and any other value selects K4videoTrimK3Custom. Only position is
 * passed on; progress and index are dropped.
 */
package com.jalrivan.app.buzz;

import android.widget.FrameLayout;

import com.jalrivan.app.scrolls.K4videoTrimK3Custom;

public final class TrimProgressListener implements videotrim.VideoProgressListener {
    public final int variant;
    /**
     * Cast in onProgress to the type chosen by variant.
     */
    public final FrameLayout target;

    public TrimProgressListener(FrameLayout frameLayout, int i2) {
        this.variant = i2;
        this.target = frameLayout;
    }

    @Override
    public final void onProgress(float progress, int position, int index) {
        int i2 = this.variant;
        FrameLayout frameLayout = this.target;
        switch (i2) {
            case 0:
                K4videoTrimCustom.handleProgress((K4videoTrimCustom) frameLayout, position);
                return;
            default:
                K4videoTrimK3Custom.handleProgress((K4videoTrimK3Custom) frameLayout, position);
                return;
        }
    }
}
