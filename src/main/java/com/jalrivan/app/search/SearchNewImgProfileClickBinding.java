package com.jalrivan.app.search;

import android.view.View;

import u4.b;

/**
 * Forwards a click on the profile photo to the SearchNewAdapter holder's onProfileClick.
 */
public final class SearchNewImgProfileClickBinding extends b {
    private final SearchNewAdapter.SearchViewHolder holder;

    public SearchNewImgProfileClickBinding(SearchNewAdapter.SearchViewHolder holder) {
        super();
        this.holder = holder;
    }

    @Override
    public final void a(View view) {
        this.holder.onProfileClick();
    }
}
