/*
 * Forwards a click on its view to the holder's onClickDisLike, the same call that the dislike
 * button and layout listeners make.
 */
package com.jalrivan.app.views.homenew;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class DislikeCountListener extends DebouncingOnClickListener {
  public final HomeFeedsAdapter.CustomViewHolder holder;

  public DislikeCountListener(HomeFeedsAdapter.CustomViewHolder holder) {
    this.holder = holder;
  }

  @Override
  public final void doClick(View view) {
    holder.onClickDisLike();
  }
}
