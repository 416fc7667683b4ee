package com.jalrivan.app.search;

import android.view.View;

import u4.b;

/**
 * Forwards a click on the profile photo to the holder's onProfileClick.
 */
public final class ImgProfileClickBinding extends b {
    private final SearchAdpter.SearchViewHolder holder;

    public ImgProfileClickBinding(SearchAdpter.SearchViewHolder holder) {
        super();
        this.holder = holder;
    }

    @Override
    public final void a(View view) {
        this.holder.onProfileClick();
    }
}
