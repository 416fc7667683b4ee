/*
 * Wraps a followers adapter and adds one progress-bar row after its last item while showFooter is
 * true. The footer uses view type 999 and is inflated from the progress bar layout. Binding the
 * footer fires the LoadMoreListener, and footerShown makes that happen only once, since nothing
 * here clears the flag.
 */
package com.jalrivan.app.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrivan.app.R;

import app.follow.FollowersAdapter;
import app.ui.paging.WrapperAdapter;

import java.util.concurrent.atomic.AtomicBoolean;

public final class LoadMoreAdapter extends WrapperAdapter {

    public final Context context;
    public final AtomicBoolean showFooter;
    public final AtomicBoolean footerShown;
    public final LoadMoreListener callback;
    public final int layoutResId;

    public LoadMoreAdapter(Context context, FollowersAdapter innerAdapter,
                      LoadMoreListener callback) {
        super(innerAdapter);
        this.context = context;
        this.callback = callback;
        layoutResId = R.layout.progressbar_view;
        showFooter = new AtomicBoolean(false);
        footerShown = new AtomicBoolean(false);
    }

    @Override
    public int getItemViewType(int position) {
        // The footer sits at the index just past the inner items: with 20 inner items it is
        // position 20. The value 999 must differ from every view type the inner adapter returns.
        if (position == innerAdapter.getItemCount())
            return 999;
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final int viewType = getItemViewType(position);
        if (viewType == 999) {
            // Binding is what triggers loading, so the callback runs when the footer row is bound.
            if (!footerShown.get()) {
                footerShown.set(true);
                callback.onLoadMore();
            }
        } else
            super.onBindViewHolder(holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 999) {
            return new LoadingViewHolder(LayoutInflater.from(context).inflate(layoutResId, parent, false));
        }

        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        // Adds one row only when showFooter is true: 20 inner items give 21 rows.
        return super.getItemCount() + (showFooter.get() ? 1 : 0);
    }

    public static final class LoadingViewHolder extends RecyclerView.ViewHolder {
        public LoadingViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface LoadMoreListener {
        void onLoadMore();
    }
}
