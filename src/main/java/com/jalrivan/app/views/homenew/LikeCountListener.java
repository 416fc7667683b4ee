package com.jalrivan.app.views.homenew;

import android.view.View;

import u4.DebouncingClickListener;

/**
 * Like-count clicks call onClickLike, the same action as the like button.
 */
public final class LikeCountListener extends DebouncingClickListener {
  public final HomeFeedsAdapter.CustomViewHolder holder;

  public LikeCountListener(HomeFeedsAdapter.CustomViewHolder holder) {
    this.holder = holder;
  }

  @Override
  public final void doClick(View view) {
    holder.onClickLike();
  }
}
