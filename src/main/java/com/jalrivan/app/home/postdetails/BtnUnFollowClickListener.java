/*
 * Forwards a debounced tap on the unfollow button to the holder's onUnFollow. Taps that arrive
 * before DebouncingOnClickListener re-enables itself are dropped, so a double tap toggles once.
 */
package com.jalrivan.app.home.postdetails;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class BtnUnFollowClickListener extends DebouncingOnClickListener {
  public final PostDetailOperationAdapter.PostDetailOpearationViewHolder holder;

  public BtnUnFollowClickListener(PostDetailOperationAdapter.PostDetailOpearationViewHolder holder) {
    this.holder = holder;
  }

  @Override public final void doClick(View view) {
    holder.onUnFollow();
  }
}
