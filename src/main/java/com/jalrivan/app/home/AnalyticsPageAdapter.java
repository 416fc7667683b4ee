/*
 * Shows a list of AnalyticsItem entries, and each row displays the item's word and its count. The
 * public items list is the adapter's only data and getItemCount follows its size. The class makes
 * no notify call, so whoever changes the list must notify the adapter.
 */
package com.jalrivan.app.home;

import app.util.CommonUtils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalrivan.app.R;

import java.util.ArrayList;

import analytics.AnalyticsItem;
import log.Logger;

public final class AnalyticsPageAdapter extends RecyclerView.Adapter<AnalyticsPageAdapter.AnalyticsViewHolder> {

    public final ArrayList<AnalyticsItem> items = new ArrayList<>();

    @Override
    public void onBindViewHolder(AnalyticsViewHolder holder, int position) {
        AnalyticsItem analyticsItem = items.get(position);
        Logger.debug(""+analyticsItem);

        holder.txtAnalyticsWord.setText(analyticsItem.word);
        // The count is turned into a string first, because setText with an int would be read as a
        // resource id.
        holder.txtAnalyticsCount.setText(Integer.toString(analyticsItem.count));
    }

    @Override
    public AnalyticsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = CommonUtils.inflate(parent, R.layout.item_analytics_list, parent, false);

        return new AnalyticsViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class AnalyticsViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.txt_analytics)
        TextView txtAnalyticsWord;

        @BindView(R.id.item_count)
        TextView txtAnalyticsCount;

        public AnalyticsViewHolder(View itemView) {
            super(itemView);
            // Binding here fills the two annotated fields before any onBindViewHolder call uses
            // them.
            ButterKnife.bind(this, itemView);
        }
    }
}
