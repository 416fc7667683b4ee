/*
 * Wires a trends row's views into its SearchViewHolder and sends clicks on the row layout to
 * onTrendsClick. The constructor does every lookup at once, and unbind removes the click listener
 * it set.
 */
package com.jalrivan.app.search;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrivan.app.R;

/**
 * Binds the three holder views of item_search_trends; a click on the row's layout_search goes to
 * the holder's onTrendsClick.
 */
public class SearchTrendsAdapter$SearchViewHolder_ViewBinding implements Unbinder {

    public final View layoutSearchView;

    public SearchTrendsAdapter$SearchViewHolder_ViewBinding(final SearchTrendsAdapter.SearchViewHolder holder, View view) {
        holder.lblHandle = Utils.findRequiredViewAsType(view, R.id.lbl_handle, "field 'lblHandle'", TextView.class);
        holder.lblCount = Utils.findRequiredViewAsType(view, R.id.count_post, "field 'lblCount'", TextView.class);
        // The layout_search view is looked up once and used for both the holder field and the
        // listener. The description string is what the thrown error names if the id is absent from
        // the layout.
        final View layoutSearchSource = Utils.findRequiredView(view, R.id.layout_search, "field 'layout_Search' and method 'onTrendsClick'");
        holder.layout_Search = Utils.castView(layoutSearchSource, R.id.layout_search, "field 'layout_Search'", RelativeLayout.class);
        layoutSearchView = layoutSearchSource;
        // The debouncing listener ignores further clicks that arrive in quick succession, so one
        // tap reaches onTrendsClick once.
        layoutSearchView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                holder.onTrendsClick();
            }
        });
    }

    @Override
    public void unbind() {
        // Clearing the listener drops the reference to the holder that the click listener
        // captured; the holder's fields stay set.
        layoutSearchView.setOnClickListener(null);
    }
}
