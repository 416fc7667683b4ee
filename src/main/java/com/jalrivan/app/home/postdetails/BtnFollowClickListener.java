/*
 * Forwards a debounced tap to the holder's onFollow. DebouncingOnClickListener drops taps that
 * arrive before it re-enables itself, so a double tap gives one toggle.
 */
package com.jalrivan.app.home.postdetails;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class BtnFollowClickListener extends DebouncingOnClickListener {
  public final PostDetailOperationAdapter.PostDetailOpearationViewHolder holder;

  public BtnFollowClickListener(PostDetailOperationAdapter.PostDetailOpearationViewHolder holder) {
    this.holder = holder;
  }

  @Override public final void doClick(View view) {
    holder.onFollow();
  }
}
