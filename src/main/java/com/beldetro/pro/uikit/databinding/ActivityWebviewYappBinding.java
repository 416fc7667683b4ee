/*
 * Gives typed access to the button, toolbar, title and web view of activity_webview_yapp and
 * declares no bindable variables. The inflate overloads build the view tree and the bind overloads
 * wrap an existing root view, each through the data binding library. The overloads without a
 * component fetch the default one from DataBindingUtil and delegate.
 */
package com.beldetro.pro.uikit.databinding;

import androidx.databinding.DataBindingUtil;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.beldetro.pro.uikit.R;

public abstract class ActivityWebviewYappBinding extends ViewDataBinding {
  @NonNull
  public final Button button;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final WebView webview;

  public ActivityWebviewYappBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button button, Toolbar toolbar, TextView toolbarTitle, WebView webview) {
    // Forwards the local field count for the base's observable-field tracking; the four views
    // arrive already looked up and stay fixed for the binding's lifetime.
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.webview = webview;
  }

  @NonNull
  public static ActivityWebviewYappBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    Object component = DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityWebviewYappBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false the parent, if any, only supplies layout params to the inflated
    // root.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_webview_yapp, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityWebviewYappBinding inflate(@NonNull LayoutInflater inflater) {
    Object component = DataBindingUtil.getDefaultComponent();
    return inflate(inflater, component);
  }

  @NonNull
  @Deprecated
  public static ActivityWebviewYappBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_webview_yapp, null, false, component);
  }

  public static ActivityWebviewYappBinding bind(@NonNull View view) {
    Object component = DataBindingUtil.getDefaultComponent();
    return bind(view, component);
  }

  @Deprecated
  public static ActivityWebviewYappBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding for this view, building one if the view has none; the cast fails for a
    // root inflated from another layout.
    return (ActivityWebviewYappBinding)bind(component, view, R.layout.activity_webview_yapp);
  }
}
