package com.jalrivan.app.views.homenew;

import android.view.View;

import u4.DebouncingClickListener;

/**
 * Sends like-button clicks to onClickLike; the clicked view is not passed on.
 */
public final class LikeButtonListener extends DebouncingClickListener {
  public final HomeFeedsAdapter.CustomViewHolder holder;

  public LikeButtonListener(HomeFeedsAdapter.CustomViewHolder holder) {
    this.holder = holder;
  }

  @Override
  public final void doClick(View view) {
    holder.onClickLike();
  }
}
