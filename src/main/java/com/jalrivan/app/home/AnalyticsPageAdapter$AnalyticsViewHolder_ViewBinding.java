/*
 * Fills the two text fields of an analytics row holder by finding the views with ids txt_analytics
 * and item_count under the source view. Butter Knife throws if either view is missing or is not a
 * TextView, and names the field in its message.
 */
package com.jalrivan.app.home;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.jalrivan.app.R;

import butterknife.internal.Utils;

public class AnalyticsPageAdapter$AnalyticsViewHolder_ViewBinding implements Unbinder {

    public AnalyticsPageAdapter$AnalyticsViewHolder_ViewBinding(final AnalyticsPageAdapter.AnalyticsViewHolder target, View source) {
        View view;
        view = Utils.findRequiredView(source, R.id.txt_analytics, "field 'txtAnalyticsWord'");
        target.txtAnalyticsWord = Utils.castView(view, R.id.txt_analytics, "field 'txtAnalyticsWord'", TextView.class);
        view = Utils.findRequiredView(source, R.id.item_count, "field 'txtAnalyticsCount'");
        target.txtAnalyticsCount = Utils.castView(view, R.id.item_count, "field 'txtAnalyticsCount'", TextView.class);
    }

    @Override
    public void unbind() {
        // No listeners were set: the bound fields stay with the target.
    }
}
