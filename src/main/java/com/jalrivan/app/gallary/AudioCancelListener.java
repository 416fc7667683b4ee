/*
 * Click listener for a row's audio cancel button; butterknife's debouncing base drops rapid repeat
 * clicks, and each accepted click runs the holder's onClickCancel.
 */
package com.jalrivan.app.gallary;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class AudioCancelListener extends DebouncingOnClickListener {
    public final MediaItemAdapter.GalleryViewHolder holder;

    public AudioCancelListener(MediaItemAdapter.GalleryViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void doClick(View v) {
        holder.onClickCancel();
    }
}
