/*
 * Holds typed handles to the add-group-member screen's views and the observable user list bound to
 * it. Callers obtain it through inflate or bind, which resolve the layout and return the concrete
 * subclass. The list is then supplied through setUserList and read back with getUserList. Each
 * overload without a component fills in DataBindingUtil's default and delegates to its deprecated
 * counterpart.
 */
package com.beldetro.pro.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.beldetro.pro.models.User;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.ChipGroup;

/**
 * Has one final field per id'd view in fragment_beldetro_add_group_member, plus the userList
 * layout variable. Constructor arguments are positional and must follow the field order.
 */
public abstract class FragmentBeldetroAddGroupMemberBinding extends ViewDataBinding {

  public final MaterialToolbar addMemberToolbar;

  public final MaterialButton btnAdd;

  public final ImageView clearSearch;

  public final ImageView nextScreen;

  public final RecyclerView rvUserList;

  public final EditText searchBar;

  public final RelativeLayout searchbarView;

  public final ChipGroup selectedUser;

  public final TextView txtSelectMembers;

  /**
   * Typed as plain View, so only View methods are available without a cast.
   */
  public final View view;

  /**
   * Null until setUserList is called; the subclass assigns it and getUserList only reads it.
   */
  protected ObservableList<User> mUserList;

  /**
   * localFieldCount is how many observables the subclass may register;
   * FragmentBeldetroAddGroupMemberBindingImpl passes 1 for the user list.
   */
  public FragmentBeldetroAddGroupMemberBinding(Object bindingComponent, View root,
      int localFieldCount, MaterialToolbar addMemberToolbar, MaterialButton btnAdd,
      ImageView clearSearch, ImageView nextScreen, RecyclerView rvUserList, EditText searchBar,
      RelativeLayout searchbarView, ChipGroup selectedUser, TextView txtSelectMembers, View view) {
    super(bindingComponent, root, localFieldCount);
    this.addMemberToolbar = addMemberToolbar;
    this.btnAdd = btnAdd;
    this.clearSearch = clearSearch;
    this.nextScreen = nextScreen;
    this.rvUserList = rvUserList;
    this.searchBar = searchBar;
    this.searchbarView = searchbarView;
    this.selectedUser = selectedUser;
    this.txtSelectMembers = txtSelectMembers;
    this.view = view;
  }

  /**
   * Concrete subclasses store the list in mUserList; the userList layout variable reaches this
   * method through setVariable.
   */
  public abstract void setUserList(ObservableList<User> UserList);

  /**
   * Returns whatever was last set, possibly null.
   */
  public ObservableList<User> getUserList() {
    return mUserList;
  }

  public static FragmentBeldetroAddGroupMemberBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentBeldetroAddGroupMemberBinding inflate(LayoutInflater inflater,
      Object root) {
    // The Object argument is used as the binding component; no parent is given, so the root is
    // left unattached.
    return ViewDataBinding.<FragmentBeldetroAddGroupMemberBinding>inflateInternal(inflater, com.beldetro.pro.uikit.R.layout.fragment_beldetro_add_group_member, null, false, root);
  }

  public static FragmentBeldetroAddGroupMemberBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentBeldetroAddGroupMemberBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object bindingComponent) {
    // With attachToRoot true the inflated views are added to root; otherwise root only supplies
    // layout params.
    return ViewDataBinding.<FragmentBeldetroAddGroupMemberBinding>inflateInternal(inflater, com.beldetro.pro.uikit.R.layout.fragment_beldetro_add_group_member, root, attachToRoot, bindingComponent);
  }

  /**
   * Wraps an existing view tree without inflating.
   */
  public static FragmentBeldetroAddGroupMemberBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentBeldetroAddGroupMemberBinding bind(View view, Object bindingComponent) {
    // The view must be the root of fragment_beldetro_add_group_member.
    return (FragmentBeldetroAddGroupMemberBinding)ViewDataBinding.bind(bindingComponent, view, com.beldetro.pro.uikit.R.layout.fragment_beldetro_add_group_member);
  }
}
