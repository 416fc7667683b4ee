/*
 * Wires SelfImpressionActivity's three view fields to their layout views: the RecyclerView
 * ImpressionRecycle and the TextViews txtTotalEngagementsCount and txtImpressionCount. Each field
 * is looked up in the source view by ID and cast to its declared type. A missing view, or one of
 * another class, throws at bind time, and the error names the field. No listeners are attached, so
 * unbind has nothing to undo.
 */
package com.jalrivan.app.home.impression;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.jalrivan.app.R;

import butterknife.internal.Utils;

public class SelfImpressionActivity_ViewBinding implements Unbinder {
  public SelfImpressionActivity_ViewBinding(SelfImpressionActivity target, View source) {
    target.ImpressionRecycle = Utils.castView(Utils.findRequiredView(source, R.id.impression_recycle, "field 'ImpressionRecycle'"), R.id.impression_recycle, "field 'ImpressionRecycle'", RecyclerView.class);
    target.txtTotalEngagementsCount = Utils.castView(Utils.findRequiredView(source, R.id.txt_engagements_count, "field 'txtTotalEngagementsCount'"), R.id.txt_engagements_count, "field 'txtTotalEngagementsCount'", TextView.class);
    target.txtImpressionCount = Utils.castView(Utils.findRequiredView(source, R.id.txt_impression_count, "field 'txtImpressionCount'"), R.id.txt_impression_count, "field 'txtImpressionCount'", TextView.class);
  }

  @Override
  public void unbind() {
    // No listeners were set: the bound fields stay with the target.
  }
}
