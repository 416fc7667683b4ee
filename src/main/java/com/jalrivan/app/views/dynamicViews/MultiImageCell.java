/*
 * Builds the view for a post with several media items. It inflates the multi-image layout and
 * fills a horizontal, page-snapping list with the post's media through MultiImageAdapter. It then
 * wires the left and right cards and the list's scrolling to listeners. The cell keeps its views,
 * adapter and post in public fields and passes itself and one shared layout manager to each
 * listener, so all of them act on the same list state. createPostView must run before any of those
 * fields are read.
 */
package com.jalrivan.app.views.dynamicViews;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.media.click.MultiImageAdapter;
import app.ui2.ViewInflater;

import com.jalrivan.app.R;
import com.jalrivan.app.api.Post;
import com.jalrivan.app.api.VideoItem;

import java.util.List;

public  final class MultiImageCell {
    public RecyclerView recyclerView;
    public MultiImageAdapter adapter;
    public CardView rightCard, leftCard;
    public ConstraintLayout cellLayout;
    public Post post;

    public View createPostView(Post post, boolean isDetailView, LinearLayout parent, Context context) {
        View view = ViewInflater.inflate(parent, R.layout.post_multi_image_detail_cell, parent, false);
        recyclerView = view.findViewById(R.id.card_recycler_view);
        rightCard = view.findViewById(R.id.card_right);
        leftCard = view.findViewById(R.id.card_left);
        cellLayout = view.findViewById(R.id.constmultiimagecell);
        this.post = post;
        if (isDetailView) {
            // Converts 16dp to pixels for the side margins, e.g. 32px on a screen with density
            // 2.0; the new params match the parent in both directions and replace the layout's own
            // params.
            int maxWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.setMargins(maxWidth, 0, maxWidth, 0);
            cellLayout.setLayoutParams(layoutParams);
        }
        final List<VideoItem> imageList = post.getMedia();

        adapter = new MultiImageAdapter(imageList, context, this.post);
        // Fixed size tells RecyclerView that adapter changes do not alter the list's own size, so
        // it can skip relaying out the list itself.
        recyclerView.setHasFixedSize(true);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Snaps the horizontal list to one image at a time
        androidx.recyclerview.widget.PagerSnapHelper snapHelper = new androidx.recyclerview.widget.PagerSnapHelper();
        snapHelper.attachToRecyclerView(recyclerView);
        // The left and right cards get click listeners and the list gets a scroll listener, each
        // sharing this cell and the same layout manager.
        leftCard.setOnClickListener(new ScrollToVisibleListener(this, layoutManager));
        rightCard.setOnClickListener(new ScrollToTopClickListener(this, layoutManager));
        recyclerView.addOnScrollListener(new ScrollVisibilityListener(this, layoutManager, imageList));
        return view;
    }



}
