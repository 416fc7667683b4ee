package com.jalrivan.app.views.homenew;

import android.view.View;

import u4.DebouncingClickListener;

/**
 * Quote-count clicks run circulateClick, the same action as the quote button.
 */
public final class QuoteCountListener extends DebouncingClickListener {
  public final HomeFeedsAdapter.CustomViewHolder holder;

  public QuoteCountListener(HomeFeedsAdapter.CustomViewHolder holder) {
    this.holder = holder;
  }

  @Override
  public final void doClick(View view) {
    holder.circulateClick();
  }
}
