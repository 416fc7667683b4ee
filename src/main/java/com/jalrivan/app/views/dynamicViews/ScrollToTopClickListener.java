/*
 * Click listener that smooth-scrolls the cell's RecyclerView to the item the layout manager
 * reports as last visible at the moment of the click.
 */
package com.jalrivan.app.views.dynamicViews;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

public final class ScrollToTopClickListener implements View.OnClickListener {
    // The cell views containing our recyclerview
    public final MultiImageCell views;
    public final LinearLayoutManager layoutManager;
    public ScrollToTopClickListener(MultiImageCell views, LinearLayoutManager layoutManager) {
        this.views = views;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onClick(View v) {
        // The position is read when the click happens, so it reflects the current scroll.
        int position = layoutManager.findLastVisibleItemPosition();
        views.recyclerView.smoothScrollToPosition(position);
    }
}
