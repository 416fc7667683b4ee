/*
 * Forwards a tap on a row's follow button to the holder's onFollow, which asks the
 * InteractionsActivity to toggle following that user; repeat taps are debounced.
 */
package com.jalrivan.app.home;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class FollowClickListener extends DebouncingOnClickListener {
    public final CirculateAdapter.PostDetailOpearationViewHolder holder;

    public FollowClickListener(CirculateAdapter.PostDetailOpearationViewHolder holder) {
        super();
        this.holder = holder;
    }

    @Override
    public final void doClick(View view) {
        this.holder.onFollow();
    }
}
