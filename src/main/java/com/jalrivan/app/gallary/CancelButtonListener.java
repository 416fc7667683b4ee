package com.jalrivan.app.gallary;

import android.view.View;

/**
 * Routes clicks on btn_cancel to the holder's shared cancel confirmation flow.
 */
public final class CancelButtonListener extends u4.b_2 {
    public final MediaItemAdapter.GalleryViewHolder holder;

    public CancelButtonListener(MediaItemAdapter.GalleryViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void a(View v) {
        holder.onClickCancel();
    }
}
