/*
 * Drives paging for the fragment's feed. Each scroll callback stops media through an analytics
 * event on the default EventBus. Downward scrolls near the end of the list ask the fragment for
 * the next page, and the swipe-to-refresh control is switched by screen type. onScrolled does not
 * call the base EndlessScrollListener's onScrolled, so paging relies only on the check here.
 */
package com.jalrivan.app.views.homenew;

import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.paging.EndlessScrollListener;
import app.dispatch2.AnalyticsTracker;

import org.greenrobot.eventbus.EventBus;

public final class FeedScrollListener extends EndlessScrollListener {
    public final HomeNewFragment fragment;

    public FeedScrollListener(HomeNewFragment homeNewFragment, HomeNewFragment.CustomLayoutManager customLayoutManager) {
        super(customLayoutManager);
        this.fragment = homeNewFragment;
    }

    @Override
    public final void onLoadMore(RecyclerView recyclerView) {
        HomeNewFragment homeNewFragment = this.fragment;
        homeNewFragment.loadMore(homeNewFragment.getPageSize(), "");
    }

    @Override
    public final void onScrolled(final RecyclerView recyclerView, int dx, int dy) {
        AnalyticsTracker.track("Stop Media", EventBus.getDefault());
        if (dy > 0) {
            this.fragment.loadedPages = this.fragment.getCustomLayoutManager().getChildCount();
            this.fragment.pendingCount = this.fragment.getCustomLayoutManager().getItemCount();
            final int visibleCount = this.fragment.getCustomLayoutManager().findFirstVisibleItemPosition();
            // Close to the end of the list: load the next page once
            if (this.fragment.shouldRefresh && this.fragment.pendingCount >= this.fragment.getPageSize() - 2 && this.fragment.loadedPages + visibleCount >= this.fragment.pendingCount - 10) {
                this.fragment.lastRequestOffset++;
                this.fragment.shouldRefresh = false;
                Log.v("...", "Last Item Wow !");
                onLoadMore(recyclerView);
            }
        }
        // INTERACTION and HASH_TOP screens stop and disable pull-to-refresh; every other screen
        // enables it.
        if (this.fragment.getScreenType().equals("INTERACTION")) {
            this.fragment.swplHome.setRefreshing(false);
            this.fragment.swplHome.setEnabled(false);
        } else if ("HASH_TOP".equals(this.fragment.getScreenType())) {
            this.fragment.swplHome.setRefreshing(false);
            this.fragment.swplHome.setEnabled(false);
        } else {
            this.fragment.swplHome.setEnabled(true);
        }
    }
}
