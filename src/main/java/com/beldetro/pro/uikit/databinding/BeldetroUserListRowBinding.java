/*
 * Declares typed view handles for the user list row layout and the static entry points that
 * produce them. inflate creates the views from the layout and returns the binding, while bind
 * wraps a view tree already inflated from that layout. Each form without a component fills in
 * DataBindingUtil's default component and hands off to its deprecated overload, which makes the
 * actual call into ViewDataBinding.
 */
package com.beldetro.pro.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.beldetro.pro.uikit.ui_components.shared.comet_chat_user_presence.BeldeTroUserPresence;
import com.beldetro.pro.uikit.ui_components.shared.beldetroAvatar.BeldeTroAvatar;

/**
 * Has one final field per view with an id in beldetro_user_list_row. The subclass passes views by
 * position, so parameter order must match the field list.
 */
public abstract class BeldetroUserListRowBinding extends ViewDataBinding {

  public final BeldeTroAvatar avUser;

  public final Button btnStartChat;

  public final ImageView ivVerificationIcon;

  public final RelativeLayout relUser;

  public final BeldeTroUserPresence statusIndicator;

  public final TextView tvSeprator;

  public final TextView tvSeprator2;

  public final TextView txtUserName;

  public final TextView txtUserScope;

  public final TextView txtUserUname;

  public final ImageView unblockUser;

  /**
   * localFieldCount is the number of observable objects the subclass tracks; each view argument is
   * stored as given, with no null check.
   */
  public BeldetroUserListRowBinding(Object bindingComponent, View root,
      int localFieldCount, BeldeTroAvatar avUser, Button btnStartChat,
      ImageView ivVerificationIcon, RelativeLayout relUser,
      BeldeTroUserPresence statusIndicator, TextView tvSeprator, TextView tvSeprator2,
      TextView txtUserName, TextView txtUserScope, TextView txtUserUname, ImageView unblockUser) {
    super(bindingComponent, root, localFieldCount);
    this.avUser = avUser;
    this.btnStartChat = btnStartChat;
    this.ivVerificationIcon = ivVerificationIcon;
    this.relUser = relUser;
    this.statusIndicator = statusIndicator;
    this.tvSeprator = tvSeprator;
    this.tvSeprator2 = tvSeprator2;
    this.txtUserName = txtUserName;
    this.txtUserScope = txtUserScope;
    this.txtUserUname = txtUserUname;
    this.unblockUser = unblockUser;
  }

  /**
   * Inflates with no parent, so layout params on the root element are not resolved against any
   * container.
   */
  public static BeldetroUserListRowBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BeldetroUserListRowBinding inflate(LayoutInflater inflater, Object root) {
    return androidx.databinding.ViewDataBinding.<BeldetroUserListRowBinding>inflateInternal(inflater, com.beldetro.pro.uikit.R.layout.beldetro_user_list_row, null, false, root);
  }

  /**
   * Pass the future parent as root so its layout params apply; with attachToRoot true the root
   * view is also added to it.
   */
  public static BeldetroUserListRowBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BeldetroUserListRowBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object bindingComponent) {
    return androidx.databinding.ViewDataBinding.<BeldetroUserListRowBinding>inflateInternal(inflater, com.beldetro.pro.uikit.R.layout.beldetro_user_list_row, root, attachToRoot, bindingComponent);
  }

  /**
   * Nothing is inflated again; the binding reads the existing view tree.
   */
  public static BeldetroUserListRowBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BeldetroUserListRowBinding bind(View view, Object bindingComponent) {
    // The view must be the root of a beldetro_user_list_row layout for this cast to hold.
    return (BeldetroUserListRowBinding)ViewDataBinding.bind(bindingComponent, view, com.beldetro.pro.uikit.R.layout.beldetro_user_list_row);
  }
}
