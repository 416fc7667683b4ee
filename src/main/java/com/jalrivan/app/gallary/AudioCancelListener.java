package com.jalrivan.app.gallary;

import android.view.View;

/**
 * Routes clicks on audio_cancel to the same cancel flow as btn_cancel.
 */
public final class AudioCancelListener extends u4.b_2 {
    public final MediaItemAdapter.GalleryViewHolder holder;

    public AudioCancelListener(MediaItemAdapter.GalleryViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void a(View v) {
        holder.onClickCancel();
    }
}
