/*
 * Debounced click listener for a document row's cancel button; each accepted click goes to the
 * holder's onClickCancel and its delete confirmation.
 */
package com.jalrivan.app.gallary;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class DocCancelListener extends DebouncingOnClickListener {
    public final MediaItemAdapter.GalleryViewHolder holder;

    public DocCancelListener(MediaItemAdapter.GalleryViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void doClick(View v) {
        holder.onClickCancel();
    }
}
