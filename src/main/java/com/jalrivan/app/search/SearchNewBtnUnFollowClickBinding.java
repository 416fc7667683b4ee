/*
 * Hands a debounced click on the unfollow button to the SearchNewAdapter holder's onUnFollow,
 * which notifies the listener and flips the row's follow flag.
 */
package com.jalrivan.app.search;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class SearchNewBtnUnFollowClickBinding extends DebouncingOnClickListener {
    private final SearchNewAdapter.SearchViewHolder holder;

    public SearchNewBtnUnFollowClickBinding(SearchNewAdapter.SearchViewHolder holder) {
        super();
        this.holder = holder;
    }

    @Override
    public final void doClick(View view) {
        this.holder.onUnFollow();
    }
}
