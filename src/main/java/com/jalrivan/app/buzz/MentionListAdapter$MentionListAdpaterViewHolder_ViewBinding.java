package com.jalrivan.app.buzz;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import binding.ButterKnifeUtils;

import butterknife.Unbinder;

import com.jalrivan.app.R;

public class MentionListAdapter$MentionListAdpaterViewHolder_ViewBinding implements Unbinder {
  public MentionListAdapter$MentionListAdpaterViewHolder_ViewBinding(
      MentionListAdapter.MentionListAdpaterViewHolder target, View source) {
    // Each view is found by id in source and cast to the field's type. The quoted text names the
    // field in error messages. Ids need not match field names: txtBio uses lbl_bio and checkBox
    // uses circle_fill.
    target.lblHandle =
        ButterKnifeUtils.castView(ButterKnifeUtils.findRequiredView(source, R.id.lbl_handle, "field 'lblHandle'"), R.id.lbl_handle, "field 'lblHandle'", TextView.class);
    target.lblName =
        ButterKnifeUtils.castView(ButterKnifeUtils.findRequiredView(source, R.id.lbl_name, "field 'lblName'"), R.id.lbl_name, "field 'lblName'", TextView.class);
    target.imgProfile =
        ButterKnifeUtils.castView(ButterKnifeUtils.findRequiredView(source, R.id.img_profile, "field 'imgProfile'"), R.id.img_profile, "field 'imgProfile'",
            ImageView.class);
    target.txtBio =
        ButterKnifeUtils.castView(ButterKnifeUtils.findRequiredView(source, R.id.lbl_bio, "field 'txtBio'"), R.id.lbl_bio, "field 'txtBio'", TextView.class);
    target.checkBox =
        ButterKnifeUtils.castView(ButterKnifeUtils.findRequiredView(source, R.id.circle_fill, "field 'checkBox'"), R.id.circle_fill, "field 'checkBox'", CheckBox.class);
  }
}
