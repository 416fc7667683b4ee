package com.jalrivan.app.views.homenew;

import android.view.View;

import u4.DebouncingClickListener;

/**
 * Sends share-icon clicks to onClickshare on the holder; the view is ignored.
 */
public final class ShareButtonListener extends DebouncingClickListener {
  public final HomeFeedsAdapter.CustomViewHolder holder;

  public ShareButtonListener(HomeFeedsAdapter.CustomViewHolder holder) {
    this.holder = holder;
  }

  @Override
  public final void doClick(View view) {
    holder.onClickshare();
  }
}
