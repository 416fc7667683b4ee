/*
 * Forwards a tap on a row's unfollow button to the holder's onUnFollow, which passes the row's
 * user to the same toggleFollow call that the follow button uses.
 */
package com.jalrivan.app.home;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class UnfollowClickListener extends DebouncingOnClickListener {
    public final CirculateAdapter.PostDetailOpearationViewHolder holder;

    public UnfollowClickListener(CirculateAdapter.PostDetailOpearationViewHolder holder) {
        super();
        this.holder = holder;
    }

    @Override
    public final void doClick(View view) {
        this.holder.onUnFollow();
    }
}
