/*
 * Forwards a click on its view to the holder's onClickDisLike, so a tap anywhere in the dislike
 * area acts like the button.
 */
package com.jalrivan.app.views.homenew;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class DislikeLayoutListener extends DebouncingOnClickListener {
  public final HomeFeedsAdapter.CustomViewHolder holder;

  public DislikeLayoutListener(HomeFeedsAdapter.CustomViewHolder holder) {
    this.holder = holder;
  }

  @Override
  public final void doClick(View view) {
    holder.onClickDisLike();
  }
}
