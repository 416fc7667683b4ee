/*
 * Debounced click listener for a gallery row's main cancel button; each accepted click goes to the
 * holder's onClickCancel, which asks for confirmation before deleting.
 */
package com.jalrivan.app.gallary;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class CancelButtonListener extends DebouncingOnClickListener {
    public final MediaItemAdapter.GalleryViewHolder holder;

    public CancelButtonListener(MediaItemAdapter.GalleryViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void doClick(View v) {
        holder.onClickCancel();
    }
}
