/*
 * Routes a click on a search row's follow button to its holder's onFollow, after the ButterKnife
 * debouncing base class drops rapid repeat taps.
 */
package com.jalrivan.app.search;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class BtnFollowClickBinding extends DebouncingOnClickListener {
    private final SearchAdpter.SearchViewHolder holder;

    public BtnFollowClickBinding(SearchAdpter.SearchViewHolder holder) {
        super();
        this.holder = holder;
    }

    @Override
    public final void doClick(View view) {
        this.holder.onFollow();
    }
}
