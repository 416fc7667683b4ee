package com.beldetro.pro.uikit.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.beldetro.pro.uikit.ui_components.shared.beldetroAvatar.BeldeTroAvatar;

/**
 * Has one final field per view with an id in group_selected_members_row: the member's avatar,
 * verification badge and name.
 */
public abstract class GroupSelectedMembersRowBinding extends ViewDataBinding {

  public final BeldeTroAvatar avUser;

  public final ImageView ivVerificationIcon;

  public final TextView memberName;

  protected GroupSelectedMembersRowBinding(Object bindingComponent, View root, int localFieldCount,
      BeldeTroAvatar avUser, ImageView ivVerificationIcon, TextView memberName) {
    super(bindingComponent, root, localFieldCount);
    this.avUser = avUser;
    this.ivVerificationIcon = ivVerificationIcon;
    this.memberName = memberName;
  }
}
