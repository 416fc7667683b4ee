package com.jalrivan.app.gallary;

import android.view.View;

/**
 * Routes clicks on the audiotrim button to the holder's trim flow.
 */
public final class TrimButtonListener extends u4.b_2 {
    public final MediaItemAdapter.GalleryViewHolder holder;

    public TrimButtonListener(MediaItemAdapter.GalleryViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void a(View v) {
        holder.onClickTrim();
    }
}
