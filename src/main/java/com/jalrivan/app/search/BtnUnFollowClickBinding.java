package com.jalrivan.app.search;

import android.view.View;

import u4.b;

/**
 * Forwards a click on the unfollow button to the holder's onUnFollow.
 */
public final class BtnUnFollowClickBinding extends b {
    private final SearchAdpter.SearchViewHolder holder;

    public BtnUnFollowClickBinding(SearchAdpter.SearchViewHolder holder) {
        super();
        this.holder = holder;
    }

    @Override
    public final void a(View view) {
        this.holder.onUnFollow();
    }
}
