/*
 * Fills the four view fields of a SearchAdapterYapp.SearchViewHolder from its row view. Clicks on
 * the circle_fill checkbox are routed to holder.onProfileClick through a debouncing listener,
 * which unbind removes again.
 */
package com.jalrivan.app.home;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import butterknife.Unbinder;

import com.jalrivan.app.R;

public class SearchAdapterYapp$SearchViewHolder_ViewBinding implements Unbinder {
  /**
   * Held so unbind can clear the checkbox's listener.
   */
  public final View circleFillView;

  public SearchAdapterYapp$SearchViewHolder_ViewBinding(final SearchAdapterYapp.SearchViewHolder holder, View view) {
    holder.lblHandle = Utils.findRequiredViewAsType(
        Utils.findRequiredView(view, R.id.lbl_handle, "field 'lblHandle'") , 
        R.id.lbl_handle, "field 'lblHandle'", TextView.class);
    holder.lblName = Utils.findRequiredViewAsType(
        Utils.findRequiredView(view, R.id.lbl_name, "field 'lblName'") , 
        R.id.lbl_name, "field 'lblName'", TextView.class);
    holder.imgProfile = Utils.findRequiredViewAsType(
        Utils.findRequiredView(view, R.id.img_profile, "field 'imgProfile'") , 
        R.id.img_profile, "field 'imgProfile'", ImageView.class);
    holder.imgChecked = Utils.findRequiredViewAsType(
        Utils.findRequiredView(view, R.id.img_checked, "field 'imgChecked'") , 
        R.id.img_checked, "field 'imgChecked'", ImageView.class);
    // circle_fill is both a bound field and a click source, so its view is kept in a local before
    // the cast.
    View circleFill;
    circleFill = Utils.findRequiredView(view, R.id.circle_fill, "field 'circle_fill'");
    holder.circle_fill = Utils.findRequiredViewAsType(
        circleFill, R.id.circle_fill, "field 'circle_fill'", CheckBox.class);
    circleFillView = circleFill;
    // Because the view is a CheckBox, a tap toggles its own checked state before this listener
    // runs onProfileClick. The adapter sets it from item.checked again on the next bind.
    circleFillView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        holder.onProfileClick();
      }
    });
  }

  @Override
  public void unbind() {
    // The click listeners set in the constructor are taken off their views.
    circleFillView.setOnClickListener(null);
  }
}
