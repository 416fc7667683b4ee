/*
 * Wraps the inflated activity_beldetro_forward_message view tree: the static inflate and bind
 * methods create or attach a binding through the data binding library, which hands the looked-up
 * views to a subclass constructor. Callers then read the public view fields directly and pass the
 * conversation list through setConversationList, whose storage is left to the subclass. The
 * overloads without a component fetch the default binding component and delegate to the overloads
 * that take one.
 */
package com.beldetro.pro.uikit.databinding;

import androidx.databinding.DataBindingUtil;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.beldetro.pro.models.Conversation;
import com.beldetro.pro.uikit.R;
import com.beldetro.pro.uikit.ui_components.shared.comet_chat_conversations.BeldeTroConversations;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.chip.ChipGroup;

/**
 * Holds the views of activity_beldetro_forward_message as final fields set once in the
 * constructor. The conversation list is the only bindable variable.
 */
public abstract class ActivityBeldetroForwardMessageBinding extends ViewDataBinding {
  @NonNull
  public final Button btnForward;

  @NonNull
  public final ImageView clearSearch;

  @NonNull
  public final MaterialToolbar forwardToolbar;

  @NonNull
  public final BeldeTroConversations rvConversationList;

  @NonNull
  public final EditText searchBar;

  @NonNull
  public final RelativeLayout searchbarView;

  @NonNull
  public final ChipGroup selectedUser;

  @NonNull
  public final HorizontalScrollView selectedView;

  /**
   * Backing field for the bindable conversation list; it stays null until a subclass setter stores
   * a value, and getConversationList returns it unchanged.
   */
  @Bindable
  protected androidx.databinding.ObservableList<Conversation> mConversationList;

  public ActivityBeldetroForwardMessageBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnForward, ImageView clearSearch,
      MaterialToolbar forwardToolbar, BeldeTroConversations rvConversationList,
      EditText searchBar, RelativeLayout searchbarView, ChipGroup selectedUser,
      HorizontalScrollView selectedView) {
    // The local field count tells the base class how many observable fields it may need to watch
    // for this layout.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnForward = btnForward;
    this.clearSearch = clearSearch;
    this.forwardToolbar = forwardToolbar;
    this.rvConversationList = rvConversationList;
    this.searchBar = searchBar;
    this.searchbarView = searchbarView;
    this.selectedUser = selectedUser;
    this.selectedView = selectedView;
  }

  /**
   * Implemented by the subclass; this class only keeps mConversationList so that
   * getConversationList can return it.
   */
  public abstract void setConversationList(@Nullable androidx.databinding.ObservableList<Conversation> conversationList);

  @Nullable
  public androidx.databinding.ObservableList<Conversation> getConversationList() {
    return mConversationList;
  }

  @NonNull
  public static ActivityBeldetroForwardMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component may be null when none was registered through DataBindingUtil, and the
    // overload that takes a component accepts null.
    Object component = DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityBeldetroForwardMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout together with its binding; with attachToRoot false the parent, if given,
    // only supplies layout params to the new root.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_beldetro_forward_message, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityBeldetroForwardMessageBinding inflate(@NonNull LayoutInflater inflater) {
    Object component = DataBindingUtil.getDefaultComponent();
    return inflate(inflater, component);
  }

  @NonNull
  @Deprecated
  public static ActivityBeldetroForwardMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root view gets no layout params from a container and is returned
    // unattached.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_beldetro_forward_message, null, false, component);
  }

  /**
   * The view should be the root of activity_beldetro_forward_message, because the two-argument
   * form casts the result to this type.
   */
  public static ActivityBeldetroForwardMessageBinding bind(@NonNull View view) {
    Object component = DataBindingUtil.getDefaultComponent();
    return bind(view, component);
  }

  @Deprecated
  public static ActivityBeldetroForwardMessageBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityBeldetroForwardMessageBinding)bind(component, view, R.layout.activity_beldetro_forward_message);
  }
}
