/*
 * Drives a RecyclerView smooth scroll at a fixed speed, taking the scroll direction for each
 * target position from the HomeNewFragment.CustomLayoutManager it is given.
 */
package com.jalrivan.app.views.homenew;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearSmoothScroller;

public final class CustomSmoothScroller extends LinearSmoothScroller {

    public final HomeNewFragment.CustomLayoutManager layoutManager;

    @Override
    public final PointF computeScrollVectorForPosition(int i) {

        // LinearSmoothScroller uses this vector to know which way to move toward an off-screen
        // target.
        return layoutManager.computeScrollVectorForPosition(i);
    }

    public CustomSmoothScroller(HomeNewFragment.CustomLayoutManager manager, Context context) {
        super(context);
        layoutManager = manager;
    }

    @Override
    public final float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        // The value is milliseconds per pixel and ignores screen density, so a 1000-pixel scroll
        // takes about 500 ms on any device.
        return 0.5F;
    }
}
