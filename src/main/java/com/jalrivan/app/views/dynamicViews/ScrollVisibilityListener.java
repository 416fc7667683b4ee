/*
 * Scroll listener that sets the visibility of a cell's left and right cards each time the scroll
 * state changes. The layout manager supplies the completely visible item positions, and the size
 * of the image list marks where the end is.
 */
package com.jalrivan.app.views.dynamicViews;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Shows or hides the left and right cards depending on the scroll position.
 */
public final class ScrollVisibilityListener extends RecyclerView.OnScrollListener {
    // The multiimagecell card containing all our views
    public final MultiImageCell holder;
    public final LinearLayoutManager layoutManager;
    public final List multiImages;

    public ScrollVisibilityListener(MultiImageCell holder, LinearLayoutManager layoutManager, List multiImages) {
        this.holder = holder;
        this.layoutManager = layoutManager;
        this.multiImages = multiImages;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        // Adds nothing, so card visibility changes only on scroll state changes and not on each
        // scroll step.
        super.onScrolled(recyclerView, dx, dy);
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        final LinearLayoutManager layoutManager = this.layoutManager;
        // Returns -1 when no item is fully shown, which falls into the else branch and shows the
        // left card.
        int posFirstView = layoutManager.findFirstCompletelyVisibleItemPosition();

        if(posFirstView == 0) {
            holder.leftCard.setVisibility(View.INVISIBLE);
            // The right-card visibility set here is overwritten by the last-item check below.
            holder.rightCard.setVisibility(View.VISIBLE);
        }
        else {
            holder.leftCard.setVisibility(View.VISIBLE);
        }
        int posLastView = layoutManager.findLastCompletelyVisibleItemPosition();
        // With 3 images all fully visible, first is 0 and last is 2, so both cards are hidden.
        // With an empty list, size - 1 is -1 and matches the -1 returned when nothing is visible,
        // so the right card is hidden.
        if(posLastView == multiImages.size() - 1 ) {
            holder.rightCard.setVisibility(View.INVISIBLE);
        }
        else{
            holder.rightCard.setVisibility(View.VISIBLE);
        }
    }
}
