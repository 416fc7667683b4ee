/*
 * Hands a debounced click on the follow button to the SearchNewAdapter holder's onFollow, which
 * notifies the listener and flips the row's follow flag.
 */
package com.jalrivan.app.search;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class SearchNewBtnFollowClickBinding extends DebouncingOnClickListener {
    private final SearchNewAdapter.SearchViewHolder holder;

    public SearchNewBtnFollowClickBinding(SearchNewAdapter.SearchViewHolder holder) {
        super();
        this.holder = holder;
    }

    @Override
    public final void doClick(View view) {
        this.holder.onFollow();
    }
}
