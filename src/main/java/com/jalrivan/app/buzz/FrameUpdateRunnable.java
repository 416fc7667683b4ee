/*
 * Main-thread step that follows FrameExtractTask. It replaces the timeline's frameBitmaps with the
 * new set and invalidates the view so it redraws with them. The earlier set is dropped, not
 * merged.
 */
package com.jalrivan.app.buzz;

import android.graphics.Bitmap;
import android.util.LongSparseArray;

public final class FrameUpdateRunnable implements Runnable {
    public final TimeLineViewCustom timeline;
    public final LongSparseArray<Bitmap> frames;

    @Override
    public void run() {
        timeline.frameBitmaps = frames;
        timeline.invalidate();
    }

    public FrameUpdateRunnable(TimeLineViewCustom timeLineViewCustom, LongSparseArray<Bitmap> longSparseArray) {
        this.timeline = timeLineViewCustom;
        this.frames=longSparseArray;
    }
}
