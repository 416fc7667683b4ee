package com.jalrivan.app.search;

import android.view.View;

import u4.b;

/**
 * Forwards a click on the follow button to the holder's onFollow.
 */
public final class BtnFollowClickBinding extends b {
    private final SearchAdpter.SearchViewHolder holder;

    public BtnFollowClickBinding(SearchAdpter.SearchViewHolder holder) {
        super();
        this.holder = holder;
    }

    @Override
    public final void a(View view) {
        this.holder.onFollow();
    }
}
