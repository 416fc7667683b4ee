package com.jalrivan.app.gallary;

import android.view.View;

/**
 * Routes clicks on frameVideotrim, the video trim / image crop button, to onClickTrim.
 */
public final class FrameTrimListener extends u4.b_2 {
    public final MediaItemAdapter.GalleryViewHolder holder;

    public FrameTrimListener(MediaItemAdapter.GalleryViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void a(View v) {
        holder.onClickTrim();
    }
}
