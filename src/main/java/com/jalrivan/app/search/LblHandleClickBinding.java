/*
 * Sends a click on a row's handle label to the holder's onProfileClick, which the name and image
 * share, after debouncing rapid repeat taps.
 */
package com.jalrivan.app.search;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class LblHandleClickBinding extends DebouncingOnClickListener {
    private final SearchAdpter.SearchViewHolder holder;

    public LblHandleClickBinding(SearchAdpter.SearchViewHolder holder) {
        super();
        this.holder = holder;
    }

    @Override
    public final void doClick(View view) {
        this.holder.onProfileClick();
    }
}
