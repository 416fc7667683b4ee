/*
 * Debounced click listener for a gallery row's audio trim button; each accepted click runs the
 * holder's onClickTrim, which reports the row through onTrim.
 */
package com.jalrivan.app.gallary;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class TrimButtonListener extends DebouncingOnClickListener {
    public final MediaItemAdapter.GalleryViewHolder holder;

    public TrimButtonListener(MediaItemAdapter.GalleryViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void doClick(View v) {
        holder.onClickTrim();
    }
}
