/*
 * Gives typed access to the add-member screen's toolbar, search controls, user list and add
 * button, and carries the observable user list variable. inflate builds the views from
 * fragment_beldetro_add_member and bind wraps an existing tree. Either returns the concrete
 * subclass, which stores the list through setUserList.
 */
package com.beldetro.pro.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.beldetro.pro.models.User;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

/**
 * Has final fields for the six id'd views in fragment_beldetro_add_member, plus the userList
 * variable. The subclass fills the views by position in this parameter order.
 */
public abstract class FragmentBeldetroAddMemberBinding extends ViewDataBinding {

  public final MaterialToolbar addMemberToolbar;

  public final MaterialButton btnAdd;

  public final ImageView clearSearch;

  public final RecyclerView rvUserList;

  public final EditText searchBar;

  public final RelativeLayout searchbarView;

  /**
   * Null until a subclass assigns it in setUserList.
   */
  protected ObservableList<User> mUserList;

  /**
   * localFieldCount goes straight to ViewDataBinding, which sizes its observer slots from it;
   * views are kept exactly as passed.
   */
  public FragmentBeldetroAddMemberBinding(Object bindingComponent, View root,
      int localFieldCount, MaterialToolbar addMemberToolbar, MaterialButton btnAdd,
      ImageView clearSearch, RecyclerView rvUserList, EditText searchBar,
      RelativeLayout searchbarView) {
    super(bindingComponent, root, localFieldCount);
    this.addMemberToolbar = addMemberToolbar;
    this.btnAdd = btnAdd;
    this.clearSearch = clearSearch;
    this.rvUserList = rvUserList;
    this.searchBar = searchBar;
    this.searchbarView = searchbarView;
  }

  /**
   * Abstract so each concrete binding decides how the list is stored; getUserList reads mUserList,
   * so an implementation has to set that field for the getter to see the list.
   */
  public abstract void setUserList(ObservableList<User> UserList);

  public ObservableList<User> getUserList() {
    return mUserList;
  }

  public static FragmentBeldetroAddMemberBinding inflate(LayoutInflater inflater) {
    // Uses the default component; no parent is given, so the root is not attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentBeldetroAddMemberBinding inflate(LayoutInflater inflater, Object root) {
    // The Object parameter named root is the binding component, not a parent; the parent argument
    // to inflateInternal is null.
    return ViewDataBinding.<FragmentBeldetroAddMemberBinding>inflateInternal(inflater, com.beldetro.pro.uikit.R.layout.fragment_beldetro_add_member, null, false, root);
  }

  public static FragmentBeldetroAddMemberBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // root supplies layout params; attachToRoot decides whether the inflated root is added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentBeldetroAddMemberBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object bindingComponent) {
    return ViewDataBinding.<FragmentBeldetroAddMemberBinding>inflateInternal(inflater, com.beldetro.pro.uikit.R.layout.fragment_beldetro_add_member, root, attachToRoot, bindingComponent);
  }

  /**
   * Reuses a tree already inflated from this layout.
   */
  public static FragmentBeldetroAddMemberBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentBeldetroAddMemberBinding bind(View view, Object bindingComponent) {
    // The view must be the root of a fragment_beldetro_add_member layout for this cast to hold.
    return (FragmentBeldetroAddMemberBinding)ViewDataBinding.bind(bindingComponent, view, com.beldetro.pro.uikit.R.layout.fragment_beldetro_add_member);
  }
}
