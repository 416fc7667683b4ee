/*
 * Debounced click listener for a gallery row's frame trim button; each accepted click goes to the
 * holder's onClickTrim and from there to onTrim.
 */
package com.jalrivan.app.gallary;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class FrameTrimListener extends DebouncingOnClickListener {
    public final MediaItemAdapter.GalleryViewHolder holder;

    public FrameTrimListener(MediaItemAdapter.GalleryViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void doClick(View v) {
        holder.onClickTrim();
    }
}
