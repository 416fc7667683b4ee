package com.jalrivan.app.search;

import android.view.View;

import u4.b;

/**
 * Forwards a click on the handle label to the holder's onProfileClick.
 */
public final class LblHandleClickBinding extends b {
    private final SearchAdpter.SearchViewHolder holder;

    public LblHandleClickBinding(SearchAdpter.SearchViewHolder holder) {
        super();
        this.holder = holder;
    }

    @Override
    public final void a(View view) {
        this.holder.onProfileClick();
    }
}
