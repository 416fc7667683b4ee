package com.jalrivan.app.search;

import android.view.View;

import u4.b;

/**
 * Forwards a click on the follow button to the SearchNewAdapter holder's onFollow.
 */
public final class SearchNewBtnFollowClickBinding extends b {
    private final SearchNewAdapter.SearchViewHolder holder;

    public SearchNewBtnFollowClickBinding(SearchNewAdapter.SearchViewHolder holder) {
        super();
        this.holder = holder;
    }

    @Override
    public final void a(View view) {
        this.holder.onFollow();
    }
}
