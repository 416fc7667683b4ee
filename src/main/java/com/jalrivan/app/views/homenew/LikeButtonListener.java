package com.jalrivan.app.views.homenew;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Sends like-button clicks to onClickLike; the clicked view is not passed on.
 */
public final class LikeButtonListener extends DebouncingOnClickListener {
  public final HomeFeedsAdapter.CustomViewHolder holder;

  public LikeButtonListener(HomeFeedsAdapter.CustomViewHolder holder) {
    this.holder = holder;
  }

  @Override
  public final void doClick(View view) {
    holder.onClickLike();
  }
}
