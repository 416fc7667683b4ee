package com.jalrivan.app.views.homenew;

import android.view.View;

import u4.DebouncingClickListener;

/**
 * Sends dislike-button clicks to onClickDisLike on the holder it was built with.
 */
public final class DislikeButtonListener extends DebouncingClickListener {
  public final HomeFeedsAdapter.CustomViewHolder holder;

  public DislikeButtonListener(HomeFeedsAdapter.CustomViewHolder holder) {
    this.holder = holder;
  }

  @Override
  public final void doClick(View view) {
    holder.onClickDisLike();
  }
}
