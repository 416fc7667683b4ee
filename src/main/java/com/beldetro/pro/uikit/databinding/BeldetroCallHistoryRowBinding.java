/*
 * Gives typed access to the date, info and time text views of beldetro_call_history_row and
 * declares one bindable Call, which a subclass stores. Callers create the binding with inflate or
 * attach it to an existing row view with bind. Both go through the data binding library and use
 * the default component unless one is passed.
 */
package com.beldetro.pro.uikit.databinding;

import androidx.databinding.DataBindingUtil;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.beldetro.pro.core.Call;
import com.beldetro.pro.uikit.R;

/**
 * Holds the three text views of beldetro_call_history_row and one bindable Call.
 */
public abstract class BeldetroCallHistoryRowBinding extends ViewDataBinding {
  @NonNull
  public final TextView callDateTv;

  @NonNull
  public final TextView callInfoTv;

  @NonNull
  public final TextView callTimeTv;

  /**
   * Null until setCall is first called; getCall returns it unchanged.
   */
  @Bindable
  protected Call mCall;

  public BeldetroCallHistoryRowBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView callDateTv, TextView callInfoTv, TextView callTimeTv) {
    // Forwards the local field count for the base's observable-field tracking; the three text
    // views are fixed for the binding's lifetime.
    super(_bindingComponent, _root, _localFieldCount);
    this.callDateTv = callDateTv;
    this.callInfoTv = callInfoTv;
    this.callTimeTv = callTimeTv;
  }

  public abstract void setCall(@Nullable Call call);

  @Nullable
  public Call getCall() {
    return mCall;
  }

  @NonNull
  public static BeldetroCallHistoryRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    Object component = DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static BeldetroCallHistoryRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates through the library for this layout id; with attachToRoot false the parent only
    // supplies layout params.
    return ViewDataBinding.inflateInternal(inflater, R.layout.beldetro_call_history_row, root, attachToRoot, component);
  }

  @NonNull
  public static BeldetroCallHistoryRowBinding inflate(@NonNull LayoutInflater inflater) {
    Object component = DataBindingUtil.getDefaultComponent();
    return inflate(inflater, component);
  }

  @NonNull
  @Deprecated
  public static BeldetroCallHistoryRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with no attach leaves the row root without layout params from a container.
    return ViewDataBinding.inflateInternal(inflater, R.layout.beldetro_call_history_row, null, false, component);
  }

  public static BeldetroCallHistoryRowBinding bind(@NonNull View view) {
    // Uses the default component, which may be null if none was registered.
    Object component = DataBindingUtil.getDefaultComponent();
    return bind(view, component);
  }

  /**
   * The view should be the root of beldetro_call_history_row, because the result is cast to this
   * type.
   */
  @Deprecated
  public static BeldetroCallHistoryRowBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (BeldetroCallHistoryRowBinding)bind(component, view, R.layout.beldetro_call_history_row);
  }
}
