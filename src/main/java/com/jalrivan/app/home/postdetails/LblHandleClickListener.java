/*
 * Sends a debounced tap on the handle label to the holder's onProfileClick, so tapping the handle
 * opens that row's profile as the photo does.
 */
package com.jalrivan.app.home.postdetails;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class LblHandleClickListener extends DebouncingOnClickListener {
  public final PostDetailOperationAdapter.PostDetailOpearationViewHolder holder;

  public LblHandleClickListener(PostDetailOperationAdapter.PostDetailOpearationViewHolder holder) {
    this.holder = holder;
  }

  @Override public final void doClick(View view) {
    holder.onProfileClick();
  }
}
