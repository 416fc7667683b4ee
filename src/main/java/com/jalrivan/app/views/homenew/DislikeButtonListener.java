/*
 * Forwards a click on its view to the holder's onClickDisLike, once the debouncing onClick of
 * DebouncingOnClickListener lets that click through.
 */
package com.jalrivan.app.views.homenew;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class DislikeButtonListener extends DebouncingOnClickListener {
  public final HomeFeedsAdapter.CustomViewHolder holder;

  public DislikeButtonListener(HomeFeedsAdapter.CustomViewHolder holder) {
    this.holder = holder;
  }

  @Override
  public final void doClick(View view) {
    holder.onClickDisLike();
  }
}
