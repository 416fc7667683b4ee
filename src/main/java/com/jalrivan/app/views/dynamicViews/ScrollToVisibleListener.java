/*
 * Click listener that smooth-scrolls the holder's RecyclerView to its first visible item, or to
 * the top when no later item is first.
 */
package com.jalrivan.app.views.dynamicViews;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

public final class ScrollToVisibleListener implements View.OnClickListener {
  public final MultiImageCell holder;
  public final LinearLayoutManager layoutManager;

  public ScrollToVisibleListener(MultiImageCell holder, LinearLayoutManager layoutManager) {
    this.holder = holder;
    this.layoutManager = layoutManager;
  }

  @Override
  public void onClick(View view) {
    int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();

    // findFirstVisibleItemPosition returns -1 when nothing is shown, so both -1 and 0 scroll to
    // position 0.
    if (firstVisiblePosition > 0) {
      holder.recyclerView.smoothScrollToPosition(layoutManager.findFirstVisibleItemPosition());
    } else {
      holder.recyclerView.smoothScrollToPosition(0);
    }
  }
}
