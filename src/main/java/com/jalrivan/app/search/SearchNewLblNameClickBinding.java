/*
 * Hands a debounced click on the name label to the SearchNewAdapter holder's onProfileClick, which
 * passes the row's item to the listener's openProfile.
 */
package com.jalrivan.app.search;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class SearchNewLblNameClickBinding extends DebouncingOnClickListener {
    private final SearchNewAdapter.SearchViewHolder holder;

    public SearchNewLblNameClickBinding(SearchNewAdapter.SearchViewHolder holder) {
        super();
        this.holder = holder;
    }

    @Override
    public final void doClick(View view) {
        this.holder.onProfileClick();
    }
}
