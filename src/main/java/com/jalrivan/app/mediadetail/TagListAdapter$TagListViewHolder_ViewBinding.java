/*
 * Fills a tag row holder's profile image, name label and handle label from its row view by id, and
 * unbind() clears them again. A missing view or one of the wrong type makes the constructor throw.
 */
package com.jalrivan.app.mediadetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrivan.app.R;

public class TagListAdapter$TagListViewHolder_ViewBinding implements Unbinder {
  private TagListAdapter.TagListViewHolder target;

  public TagListAdapter$TagListViewHolder_ViewBinding(
      TagListAdapter.TagListViewHolder tagListViewHolder, View view) {
    this.target = tagListViewHolder;
    tagListViewHolder.imgProfile = Utils.castView(Utils.findRequiredView(view,
        R.id.img_profile, "field 'imgProfile'"), R.id.img_profile, "field 'imgProfile'", ImageView.class);
    tagListViewHolder.lblName = Utils.castView(Utils.findRequiredView(view,
        R.id.lbl_name, "field 'lblName'"), R.id.lbl_name, "field 'lblName'", TextView.class);
    tagListViewHolder.lblHandle = Utils.castView(Utils.findRequiredView(view,
        R.id.lbl_handle, "field 'lblHandle'"), R.id.lbl_handle, "field 'lblHandle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TagListAdapter.TagListViewHolder target = this.target;
    // Calling unbind() twice throws, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.imgProfile = null;
    target.lblName = null;
    target.lblHandle = null;
  }
}
