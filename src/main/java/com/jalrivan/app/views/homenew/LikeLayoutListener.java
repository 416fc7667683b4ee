package com.jalrivan.app.views.homenew;

import android.view.View;

import u4.DebouncingClickListener;

/**
 * Clicks on the like layout call onClickLike, same as the button and count.
 */
public final class LikeLayoutListener extends DebouncingClickListener {
  public final HomeFeedsAdapter.CustomViewHolder holder;

  public LikeLayoutListener(HomeFeedsAdapter.CustomViewHolder holder) {
    this.holder = holder;
  }

  @Override
  public final void doClick(View view) {
    holder.onClickLike();
  }
}
