package com.jalrivan.app.views.homenew;

import android.view.View;

import u4.DebouncingClickListener;

/**
 * Clicks on the reply layout go to onClickReply together with the clicked view.
 */
public final class ReplyLayoutListener extends DebouncingClickListener {
  public final HomeFeedsAdapter.CustomViewHolder holder;

  public ReplyLayoutListener(HomeFeedsAdapter.CustomViewHolder holder) {
    this.holder = holder;
  }

  @Override
  public final void doClick(View view) {
    holder.onClickReply(view);
  }
}
