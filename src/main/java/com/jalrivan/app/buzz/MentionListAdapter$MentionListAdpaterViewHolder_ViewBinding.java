/*
 * Fills the mention row holder's five view fields from a row view by id, and clears them again on
 * unbind.
 */
package com.jalrivan.app.buzz;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.jalrivan.app.R;

public class MentionListAdapter$MentionListAdpaterViewHolder_ViewBinding implements Unbinder {
  private MentionListAdapter.MentionListAdpaterViewHolder target;

  /**
   * Each lookup fails with a message naming the field if source lacks the id or the view has
   * another type. The row layout must therefore contain all five ids with these types; the check
   * box comes from the circle_fill id.
   */
  public MentionListAdapter$MentionListAdpaterViewHolder_ViewBinding(
      MentionListAdapter.MentionListAdpaterViewHolder target, View source) {
    this.target = target;
    target.lblHandle =
        Utils.castView(Utils.findRequiredView(source, R.id.lbl_handle, "field 'lblHandle'"), R.id.lbl_handle, "field 'lblHandle'", TextView.class);
    target.lblName =
        Utils.castView(Utils.findRequiredView(source, R.id.lbl_name, "field 'lblName'"), R.id.lbl_name, "field 'lblName'", TextView.class);
    target.imgProfile =
        Utils.castView(Utils.findRequiredView(source, R.id.img_profile, "field 'imgProfile'"), R.id.img_profile, "field 'imgProfile'",
            ImageView.class);
    target.txtBio =
        Utils.castView(Utils.findRequiredView(source, R.id.lbl_bio, "field 'txtBio'"), R.id.lbl_bio, "field 'txtBio'", TextView.class);
    target.checkBox =
        Utils.castView(Utils.findRequiredView(source, R.id.circle_fill, "field 'checkBox'"), R.id.circle_fill, "field 'checkBox'", CheckBox.class);
  }

  /**
   * Drops the holder's view references; a second call finds nothing left to clear.
   */
  @Override
  public void unbind() {
    MentionListAdapter.MentionListAdpaterViewHolder target = this.target;
    if (target != null) {
      this.target = null;
      target.lblHandle = null;
      target.lblName = null;
      target.imgProfile = null;
      target.txtBio = null;
      target.checkBox = null;
    }
  }
}
