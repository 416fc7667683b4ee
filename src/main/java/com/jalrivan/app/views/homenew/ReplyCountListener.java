package com.jalrivan.app.views.homenew;

import android.view.View;

import u4.DebouncingClickListener;

/**
 * Reply-count clicks go to onClickReply, which, unlike the other actions, receives the clicked
 * view.
 */
public final class ReplyCountListener extends DebouncingClickListener {
  public final HomeFeedsAdapter.CustomViewHolder holder;

  public ReplyCountListener(HomeFeedsAdapter.CustomViewHolder holder) {
    this.holder = holder;
  }

  @Override
  public final void doClick(View view) {
    holder.onClickReply(view);
  }
}
