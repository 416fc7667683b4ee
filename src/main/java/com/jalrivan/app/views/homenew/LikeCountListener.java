package com.jalrivan.app.views.homenew;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Like-count clicks call onClickLike, the same action as the like button.
 */
public final class LikeCountListener extends DebouncingOnClickListener {
  public final HomeFeedsAdapter.CustomViewHolder holder;

  public LikeCountListener(HomeFeedsAdapter.CustomViewHolder holder) {
    this.holder = holder;
  }

  @Override
  public final void doClick(View view) {
    holder.onClickLike();
  }
}
