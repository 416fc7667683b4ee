package com.jalrivan.app.mediadetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.jalrivan.app.R;

import u4.c_2;

public class TagListAdapter$TagListViewHolder_ViewBinding implements Unbinder {
  public TagListAdapter$TagListViewHolder_ViewBinding(
      TagListAdapter.TagListViewHolder tagListViewHolder, View view) {
    tagListViewHolder.imgProfile = c_2.a(c_2.b(view,
        R.id.img_profile, "field 'imgProfile'"), R.id.img_profile, "field 'imgProfile'", ImageView.class);
    tagListViewHolder.lblName = c_2.a(c_2.b(view,
        R.id.lbl_name, "field 'lblName'"), R.id.lbl_name, "field 'lblName'", TextView.class);
    tagListViewHolder.lblHandle = c_2.a(c_2.b(view,
        R.id.lbl_handle, "field 'lblHandle'"), R.id.lbl_handle, "field 'lblHandle'", TextView.class);
  }
}
