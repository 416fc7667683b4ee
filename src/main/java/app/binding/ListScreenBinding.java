package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ListScreenBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView avatarImage;

  /**
   * Holds the binding of an included layout, not a view. It is non-null, so the include must be
   * present.
   */
  @NonNull
  public final LoadingIndicatorBinding toolbarInclude;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView emptyText;

  public ListScreenBinding(Object _bindingComponent, View _root,
      AppCompatImageView ivBack, LoadingIndicatorBinding toolbar, RecyclerView lvBlockedAccounts,
      TextView txtEmptyList) {
    // 0 observable fields.
    super(_bindingComponent, _root, 0);
    this.avatarImage = ivBack;
    this.toolbarInclude = toolbar;
    this.list = lvBlockedAccounts;
    this.emptyText = txtEmptyList;
  }
}
