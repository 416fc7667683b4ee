package com.jalrivan.app.home.postdetails;

import android.view.View;

import binding.BindingClickListener;

/**
 * Tapping the avatar image opens that row's profile through the holder.
 */
public final class ImgProfileClickListener extends BindingClickListener {
  public final PostDetailOperationAdapter.PostDetailOpearationViewHolder holder;

  public ImgProfileClickListener(PostDetailOperationAdapter.PostDetailOpearationViewHolder holder) {
    this.holder = holder;
  }

  @Override public final void doClick(View view) {
    holder.onProfileClick();
  }
}
