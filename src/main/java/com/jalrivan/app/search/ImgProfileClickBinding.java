/*
 * Sends a click on a row's profile image to the holder's onProfileClick, the handler the name and
 * handle labels also use, with repeat taps debounced.
 */
package com.jalrivan.app.search;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class ImgProfileClickBinding extends DebouncingOnClickListener {
    private final SearchAdpter.SearchViewHolder holder;

    public ImgProfileClickBinding(SearchAdpter.SearchViewHolder holder) {
        super();
        this.holder = holder;
    }

    @Override
    public final void doClick(View view) {
        this.holder.onProfileClick();
    }
}
