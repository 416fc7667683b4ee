package com.jalrivan.app.search;

import android.view.View;

import u4.b;

/**
 * Forwards a click on the unfollow button to the SearchNewAdapter holder's onUnFollow.
 */
public final class SearchNewBtnUnFollowClickBinding extends b {
    private final SearchNewAdapter.SearchViewHolder holder;

    public SearchNewBtnUnFollowClickBinding(SearchNewAdapter.SearchViewHolder holder) {
        super();
        this.holder = holder;
    }

    @Override
    public final void a(View view) {
        this.holder.onUnFollow();
    }
}
