package com.jalrivan.app.search;

import android.view.View;

import u4.b;

/**
 * Forwards a click on the name label to the SearchNewAdapter holder's onProfileClick.
 */
public final class SearchNewLblNameClickBinding extends b {
    private final SearchNewAdapter.SearchViewHolder holder;

    public SearchNewLblNameClickBinding(SearchNewAdapter.SearchViewHolder holder) {
        super();
        this.holder = holder;
    }

    @Override
    public final void a(View view) {
        this.holder.onProfileClick();
    }
}
