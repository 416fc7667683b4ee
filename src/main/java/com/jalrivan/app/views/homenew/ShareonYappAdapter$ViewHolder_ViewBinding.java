/*
 * Binds the five views of one share-list row to ShareonYappAdapter.ViewHolder. The holder's
 * ButterKnife.bind call finds this class by name: the holder's binary class name plus
 * _ViewBinding. Each lookup throws if the row layout lacks the id or the view has another type.
 */
package com.jalrivan.app.views.homenew;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.jalrivan.app.R;

import butterknife.internal.Utils;

public class ShareonYappAdapter$ViewHolder_ViewBinding implements Unbinder {
  public ShareonYappAdapter$ViewHolder_ViewBinding(com.jalrivan.app.views.homenew.ShareonYappAdapter.ViewHolder target, View source) {
    target.lblName = Utils.castView(Utils.findRequiredView(source, R.id.txt_name, "field 'lblName'"), R.id.txt_name, "field 'lblName'", TextView.class);
    target.lblCheckBox = Utils.castView(Utils.findRequiredView(source, R.id.circle_fill, "field 'lblCheckBox'"), R.id.circle_fill, "field 'lblCheckBox'", CheckBox.class);
    target.imgProfile = Utils.castView(Utils.findRequiredView(source, R.id.img_profile, "field 'imgProfile'"), R.id.img_profile, "field 'imgProfile'", ImageView.class);
    target.lblUsername = Utils.castView(Utils.findRequiredView(source, R.id.txt_username, "field 'lblUsername'"), R.id.txt_username, "field 'lblUsername'", TextView.class);
    target.txt_bio = Utils.castView(Utils.findRequiredView(source, R.id.txt_bio, "field 'txt_bio'"), R.id.txt_bio, "field 'txt_bio'", TextView.class);
  }

  /**
   * Nothing to undo: no listeners are attached here, and the holder's fields stay set.
   */
  @Override
  public void unbind() {
  }
}
