package com.jalrivan.app.views.homenew;

import android.view.View;

import u4.DebouncingClickListener;

/**
 * Clicks on the quote layout run circulateClick, matching the quote button and count.
 */
public final class QuoteLayoutListener extends DebouncingClickListener {
  public final HomeFeedsAdapter.CustomViewHolder holder;

  public QuoteLayoutListener(HomeFeedsAdapter.CustomViewHolder holder) {
    this.holder = holder;
  }

  @Override
  public final void doClick(View view) {
    holder.circulateClick();
  }
}
