package com.jalrivan.app.gallary;

import android.view.View;

/**
 * Routes clicks on btn_cancel_doc to the holder's shared cancel flow.
 */
public final class DocCancelListener extends u4.b_2 {
    public final MediaItemAdapter.GalleryViewHolder holder;

    public DocCancelListener(MediaItemAdapter.GalleryViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void a(View v) {
        holder.onClickCancel();
    }
}
