/*
 * Routes a click on a search row's unfollow button to its holder's onUnFollow, after the
 * ButterKnife debouncing base class filters rapid repeat taps.
 */
package com.jalrivan.app.search;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class BtnUnFollowClickBinding extends DebouncingOnClickListener {
    private final SearchAdpter.SearchViewHolder holder;

    public BtnUnFollowClickBinding(SearchAdpter.SearchViewHolder holder) {
        super();
        this.holder = holder;
    }

    @Override
    public final void doClick(View view) {
        this.holder.onUnFollow();
    }
}
