/*
 * Gives typed access to the views of activity_beldetro_unified and declares its two bindable
 * variables, whose storage is left to a subclass. Callers get an instance through inflate, which
 * builds the view tree, or through bind, which wraps an existing root view. Both go through the
 * data binding library and use the default binding component unless one is passed. The getters
 * return whatever the subclass setters last stored, or null before any set.
 */
package com.beldetro.pro.uikit.databinding;

import androidx.databinding.DataBindingUtil;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.beldetro.pro.models.User;
import com.beldetro.pro.uikit.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.List;

/**
 * Holds bottomNavigation and frame from activity_beldetro_unified. It also holds two bindable
 * variables: a user list and a Context kept under the item click listener name.
 */
public abstract class ActivityBeldetroUnifiedBinding extends ViewDataBinding {
  @NonNull
  public final BottomNavigationView bottomNavigation;

  @NonNull
  public final FrameLayout frame;

  @Bindable
  protected List<User> mUserList;

  /**
   * Holds a Context; the subclass setVariable casts the incoming value to Context, so a value of
   * any other type fails with a ClassCastException.
   */
  @Bindable
  protected Context mItemClicklistener;

  public ActivityBeldetroUnifiedBinding(Object _bindingComponent, View _root,
      int _localFieldCount, BottomNavigationView bottomNavigation, FrameLayout frame) {
    // Passes the local field count through so the base can size its observable-field tracking; the
    // two views arrive already looked up and stay fixed.
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomNavigation = bottomNavigation;
    this.frame = frame;
  }

  public abstract void setUserList(@Nullable List<User> userList);

  @Nullable
  public List<User> getUserList() {
    return mUserList;
  }

  public abstract void setItemClicklistener(@Nullable Context itemClicklistener);

  @Nullable
  public Context getItemClicklistener() {
    return mItemClicklistener;
  }

  @NonNull
  public static ActivityBeldetroUnifiedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    Object component = DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityBeldetroUnifiedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Delegates to the library inflater for this layout id; with attachToRoot false the parent
    // only supplies layout params.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_beldetro_unified, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityBeldetroUnifiedBinding inflate(@NonNull LayoutInflater inflater) {
    Object component = DataBindingUtil.getDefaultComponent();
    return inflate(inflater, component);
  }

  @NonNull
  @Deprecated
  public static ActivityBeldetroUnifiedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false gives a detached root that has no parent layout
    // params.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_beldetro_unified, null, false, component);
  }

  /**
   * The view should be the root of activity_beldetro_unified, because the two-argument form casts
   * the result to this type.
   */
  public static ActivityBeldetroUnifiedBinding bind(@NonNull View view) {
    Object component = DataBindingUtil.getDefaultComponent();
    return bind(view, component);
  }

  @Deprecated
  public static ActivityBeldetroUnifiedBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityBeldetroUnifiedBinding)bind(component, view, R.layout.activity_beldetro_unified);
  }
}
