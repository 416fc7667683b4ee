/*
 * Binds one row of the user list. Each of seven required views is found by ID, cast to its field
 * type and stored on the view holder. Six of them also get a debounced click listener: the name,
 * handle, photo and bio all open the user's profile, and the follow and unfollow buttons call the
 * holder's own methods. Those six views are kept in fields so unbind can clear their listeners.
 */
package com.jalrivan.app.home.postdetails;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.jalrivan.app.R;

import butterknife.internal.Utils;

public class PostDetailOperationAdapter$PostDetailOpearationViewHolder_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can reach the views whose listeners it clears. The avatar initials view
   * gets no listener and has no such field.
   */
  public final View viewLblHandle;

  public final View viewLblName;

  public final View viewImgProfile;

  public final View viewBtnFollow;

  public final View viewBtnUnfollow;

  public final View viewTxtBio;

  public PostDetailOperationAdapter$PostDetailOpearationViewHolder_ViewBinding(final PostDetailOperationAdapter.PostDetailOpearationViewHolder target, View source) {
    View view;
    // findRequiredView throws if the row layout lacks the ID, and castView throws if the view is
    // not the expected class. The quoted string names the field in that error.
    view = Utils.findRequiredView(source, R.id.lbl_handle, "field 'lblHandle'");
    target.lblHandle = Utils.castView(view, R.id.lbl_handle, "field 'lblHandle'", TextView.class);
    viewLblHandle = view;
    view.setOnClickListener(new LblHandleClickListener(target));
    view = Utils.findRequiredView(source, R.id.lbl_name, "field 'lblName'");
    target.lblName = Utils.castView(view, R.id.lbl_name, "field 'lblName'", TextView.class);
    viewLblName = view;
    view.setOnClickListener(new LblNameClickListener(target));
    view = Utils.findRequiredView(source, R.id.img_profile, "field 'imgProfile'");
    target.imgProfile = Utils.castView(view, R.id.img_profile, "field 'imgProfile'", ImageView.class);
    viewImgProfile = view;
    view.setOnClickListener(new ImgProfileClickListener(target));
    view = Utils.findRequiredView(source, R.id.btn_follow, "field 'btnFollow'");
    target.btnFollow = Utils.castView(view, R.id.btn_follow, "field 'btnFollow'", Button.class);
    viewBtnFollow = view;
    view.setOnClickListener(new BtnFollowClickListener(target));
    view = Utils.findRequiredView(source, R.id.btn_unfollow, "field 'btnunFollow'");
    target.btnunFollow = Utils.castView(view, R.id.btn_unfollow, "field 'btnunFollow'", Button.class);
    viewBtnUnfollow = view;
    // The follow and unfollow buttons reach onFollow and onUnFollow. Only one of the two is
    // visible at a time, as chosen during bind.
    view.setOnClickListener(new BtnUnFollowClickListener(target));
    target.img_avatar_text = Utils.castView(Utils.findRequiredView(source, R.id.icon_text, "field 'img_avatar_text'"), R.id.icon_text, "field 'img_avatar_text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lbl_bio, "field 'txtBio'");
    target.txtBio = Utils.castView(view, R.id.lbl_bio, "field 'txtBio'", TextView.class);
    viewTxtBio = view;
    view.setOnClickListener(new TxtBioClickListener(target));
  }

  @Override
  public void unbind() {
    // The click listeners set in the constructor are taken off their views.
    viewLblHandle.setOnClickListener(null);
    viewLblName.setOnClickListener(null);
    viewImgProfile.setOnClickListener(null);
    viewBtnFollow.setOnClickListener(null);
    viewBtnUnfollow.setOnClickListener(null);
    viewTxtBio.setOnClickListener(null);
  }
}
