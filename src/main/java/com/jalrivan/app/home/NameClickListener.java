/*
 * Forwards a tap on a row's name label to the holder's onProfileClick, so the name opens the same
 * profile screen as the image, handle and bio.
 */
package com.jalrivan.app.home;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class NameClickListener extends DebouncingOnClickListener {
    public final CirculateAdapter.PostDetailOpearationViewHolder holder;

    public NameClickListener(CirculateAdapter.PostDetailOpearationViewHolder holder) {
        super();
        this.holder = holder;
    }

    @Override
    public final void doClick(View view) {
        this.holder.onProfileClick();
    }
}
